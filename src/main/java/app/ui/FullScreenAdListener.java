package app.ui;

import net.prinoren.kwitansi.MainActivity;

/**
 * Only the dismissal callback acts, by finishing the activity; every other callback is left empty.
 */
public class FullScreenAdListener extends b.b.b.a.a.b_2 {
   public final MainActivity activity;

   public FullScreenAdListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void H() {
   }

   // Closes the activity once the interstitial has been dismissed.
   @Override
   public void a() {
      this.activity.finish();
   }

   @Override
   public void a(int errorCode) {
   }

   @Override
   public void c() {
   }

   @Override
   public void d() {
   }

   @Override
   public void e() {
   }
}
