// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.a;

import android.content.Context;

import b.b.b.a.f.a.Cca;

/**
 * Interstitial ad. The SDK loads and shows through its field a_5; here the interstitial is its own
 * loader. Loading marks it loaded at once; showing a loaded ad reports it opened, then closed.
 */
public class i_2 {
   public final i_2 a_5 = this;
   private String adUnit;
   private b_2 listener;
   private boolean loaded;

   public i_2(Context context) {
   }

   public void a(String adUnit) {
      this.adUnit = adUnit;
   }

   public void a(b_2 listener) {
      this.listener = listener;
   }

   public void a(Cca request) {
      loaded = true;
      if (listener != null) {
         listener.d();
      }
   }

   public boolean b() {
      return loaded;
   }

   public void c() {
      if (loaded) {
         loaded = false;
         listener.e();
         listener.a();
      }
   }
}
