// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.a.e;

/** Told the status once the ads SDK is initialised. */
public interface c_2 {
   void a(b_2 status);
}
