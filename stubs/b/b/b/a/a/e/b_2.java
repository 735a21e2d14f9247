// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.a.e;

/** The status handed on after initialisation. */
public class b_2 {
}
