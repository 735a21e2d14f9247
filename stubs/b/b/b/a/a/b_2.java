// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.a;

/** Ad listener: a() closed, a(int) failed, d() loaded, e() opened; H() and c() are not called here. */
public abstract class b_2 {
   public void H() {
   }

   public void a() {
   }

   public void a(int errorCode) {
   }

   public void c() {
   }

   public void d() {
   }

   public void e() {
   }
}
