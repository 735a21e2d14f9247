/*
 * Validates the new-receipt dialog's four fields and, when they are complete, inserts one receipt
 * row and copies the values into MainActivity's receipt views. It reads MainActivity's public
 * database and text-view fields, so onCreate must have run first. The dialog closes only after a
 * successful insert; otherwise it stays open with field errors shown.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import app.data.ReceiptDatabase;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.Locale;

import net.prinoren.kwitansi.MainActivity;

public class SaveReceiptListener implements View.OnClickListener {
   public final MainActivity activity;
   public final TextInputEditText amountInput;
   public final TextInputLayout amountLayout;
   public final TextInputEditText descriptionInput;
   public final TextInputLayout descriptionLayout;
   public final Dialog dialog;
   public final TextInputEditText nameInput;
   public final TextInputLayout nameLayout;
   public final TextInputEditText termInput;
   public final TextInputLayout termLayout;

   /**
    * Argument order is the four inputs, then the four layouts in the same order (name, amount,
    * description, term), then the dialog; MainActivity passes them in that order.
    */
   public SaveReceiptListener(MainActivity activity, TextInputEditText nameInput, TextInputEditText amountInput, TextInputEditText descriptionInput, TextInputEditText termInput, TextInputLayout nameLayout, TextInputLayout amountLayout, TextInputLayout descriptionLayout, TextInputLayout termLayout, Dialog dialog) {
      this.activity = activity;
      this.nameInput = nameInput;
      this.amountInput = amountInput;
      this.descriptionInput = descriptionInput;
      this.termInput = termInput;
      this.nameLayout = nameLayout;
      this.amountLayout = amountLayout;
      this.descriptionLayout = descriptionLayout;
      this.termLayout = termLayout;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      String name = this.nameInput.getText().toString().trim();
      String amount = this.amountInput.getText().toString().trim();
      // Only the amount's digits count: "Rp 12.500" gives "12500", and an amount with none is empty.
      String amountDigits = amount.replaceAll("[^0-9]", "");
      String description = this.descriptionInput.getText().toString().trim();
      String terbilang = this.termInput.getText().toString().trim();
      // The checks run in order and stop at the first empty required field, so one click marks
      // either the name or the amount, never both.
      if (name.isEmpty()) {
         this.nameLayout.setError("Belum di isi");
      } else if (amountDigits.isEmpty()) {
         this.amountLayout.setError("Belum di isi");
      } else {
         // An empty description is only flagged; saving still goes on.
         if (description.isEmpty()) {
            this.descriptionLayout.setError("Belum di isi");
         }

         // An empty term blocks the save even though an empty description does not.
         if (terbilang.isEmpty()) {
            this.termLayout.setError("Belum di isi");
         } else {
            // The number is taken before the insert, so the stored row and the displayed "No."
            // text share it.
            String receiptNumber = this.activity.generateReceiptNumber();
            SQLiteDatabase db = this.activity.database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("no_kwitansi", receiptNumber);
            values.put("terima_dari", name);
            // The raw trimmed text is stored, for example "Rp 12.500", not just its digits.
            values.put("jumlah", amount);
            values.put("keterangan", description);
            values.put("created_at", ReceiptDatabase.formatCurrentDate());
            values.put("TERBILANG", terbilang);
            // insert returns -1 on failure, so the row id check below leaves the screen unchanged
            // and the dialog open.
            long rowId = db.insert("table_kwitansi", (String)null, values);
            // Closing is acceptable here because the next getWritableDatabase call on the helper
            // opens a new connection.
            db.close();
            values.clear();
            // On success the date is formatted again for display rather than reusing the stored
            // value.
            if (rowId > 0L) {
               this.activity.noText.setText("No. " + receiptNumber);
               this.activity.partyText.setText(name);
               TextView amountView = this.activity.amountText;
               NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
               // The amount's digits are formatted for the Indonesian locale and lose the "Rp" symbol.
               amountView.setText(currencyFormat.format(Double.parseDouble(amountDigits)).replace("Rp", ""));
               this.activity.descriptionText.setText(description);
               this.activity.dateText.setText(ReceiptDatabase.formatCurrentDate());
               // The term is shown as typed, with no formatting.
               this.activity.terbilangText.setText(terbilang);
               this.dialog.dismiss();
            }
         }
      }

   }
}
