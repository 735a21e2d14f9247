/*
 * MainActivity passes this to MobileAds.initialize as the completion callback. Its constructor and
 * onInitializationComplete both do nothing, so the initialization status is never read.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import net.prinoren.kwitansi.MainActivity;

public class EmptyAdCallback implements OnInitializationCompleteListener {
   public EmptyAdCallback(MainActivity activity) {
   }

   public void onInitializationComplete(InitializationStatus status) {
   }
}
