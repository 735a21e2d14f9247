/*
 * Closes the dialog it was built with when the clicked view is pressed; MainActivity attaches it
 * to the dialog's close button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import net.prinoren.kwitansi.MainActivity;

public class DismissClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public DismissClickListener(MainActivity activity, Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
