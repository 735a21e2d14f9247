/*
 * Receives the interstitial ad events that MainActivity registers in onCreate. Only onAdClosed
 * acts; every other callback here is empty. When a load fails, the ad never reports loaded, so
 * back finishes the activity directly.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;

import net.prinoren.kwitansi.MainActivity;

public class FullScreenAdListener extends AdListener {
   public final MainActivity activity;

   public FullScreenAdListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClicked() {
   }

   // Closes the activity once the interstitial has been dismissed.
   @Override
   public void onAdClosed() {
      this.activity.finish();
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
   }

   @Override
   public void onAdLeftApplication() {
   }

   @Override
   public void onAdLoaded() {
   }

   @Override
   public void onAdOpened() {
   }
}
