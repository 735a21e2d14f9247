/*
 * Shows one receipt on screen, fills it from the new-receipt dialog, and can export it as an
 * image. onCreate loads an interstitial ad, creates the database helper and looks up the receipt
 * views. It stores these in public fields that SaveReceiptListener later writes into. The menu
 * either opens the dialog or calls shareReceipt, which draws the receipt layout into a JPEG, saves
 * it in a Kwitansi folder on external storage and opens it in an image viewer. Back shows the ad
 * first when one has loaded.
 */
package net.prinoren.kwitansi;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.data.ReceiptDatabase;
import app.ui.DismissClickListener;
import app.ui.EmptyAdCallback;
import app.ui.FullScreenAdListener;
import app.ui.MediaScanListener;
import app.ui.SaveReceiptListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    public AppCompatTextView amountText;
    public AppCompatTextView dateText;
    public ReceiptDatabase database;
    public AppCompatTextView descriptionText;
    public InterstitialAd interstitialAds;
    public AppCompatTextView noText;
    public AppCompatTextView partyText;
    public LinearLayout receiptLayout;
    public AppCompatTextView terbilangText;

    /**
     * Any exception or error in the steps below lands in the final catch, which shows a failure
     * toast instead of crashing.
     */
    public final void shareReceipt() {
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        try {
            File path = Environment.getExternalStorageDirectory();
            // The result of mkdirs is only logged. If the folder still does not exist, the
            // FileOutputStream below throws and the toast is shown.
            File baseDir = new File(path.getAbsolutePath() + "/Kwitansi");
            if (!baseDir.exists()) {
                Log.i("CreateNote.class", " " + baseDir.mkdirs());
            }
            // The name is the current time in milliseconds, so two exports in the same millisecond
            // would target the same file.
            String fileName = String.valueOf(new Date().getTime()) + ".jpg";
            LinearLayout relativeLayout = this.receiptLayout;
            Bitmap bitmap = null;
            // Renders the receipt layout into a bitmap; a failed draw still keeps the created bitmap.
            if (relativeLayout != null) {
                try {
                    // The size comes from the last layout pass. A zero width or height makes
                    // createBitmap throw, so the receipt must have been laid out on screen.
                    Bitmap screenBmp = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    bitmap = screenBmp;
                    relativeLayout.draw(new Canvas(screenBmp));
                } catch (Exception e) {
                    // Without a bitmap the share ends here, before any file is opened.
                    if (bitmap == null) {
                        throw e;
                    }
                }
            }
            // If receiptLayout is null, bitmap stays null and the compress call throws, which ends
            // in the same failure toast.
            File imgNote = new File(baseDir, fileName);
            FileOutputStream fop = new FileOutputStream(imgNote);
            // A quality of 100 keeps the JPEG at its highest quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
            fop.flush();
            fop.close();
            // Hands the new file to the media scanner with a MediaScanListener bound to this
            // activity; the viewer intent is started without waiting for the scan.
            MediaScannerConnection.scanFile(this, new String[]{imgNote.toString()}, null, new MediaScanListener(this));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(imgNote), "image/*");
            startActivity(intent);
        } catch (Throwable e2) {
            e2.printStackTrace();
            Toast.makeText(this, "Gagal membagikan kwitansi", Toast.LENGTH_SHORT).show();
        }
    }

    // Back shows the interstitial; the activity finishes when the ad is closed.
    @Override
    public void onBackPressed() {
        // isLoaded stays false until the single load started in onCreate completes.
        if (this.interstitialAds.isLoaded()) {
            this.interstitialAds.show();
        } else {
            // Without a loaded ad, back closes the activity at once.
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad unit id comes from the adUnit string resource, and the ad is requested once per
        // activity creation.
        MobileAds.initialize(this, new EmptyAdCallback(this));
        this.interstitialAds = new InterstitialAd(this);
        this.interstitialAds.setAdUnitId(getResources().getString(R.string.adUnit));

        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAds.loadAd(adRequest);
        // The helper does not open the database here; SaveReceiptListener opens it on its first
        // save.
        this.database = new ReceiptDatabase(this);
        // These lookups must run before any dialog is shown, because the save listener writes
        // straight into these fields.
        this.noText = (AppCompatTextView) findViewById(R.id.textNo);
        this.partyText = (AppCompatTextView) findViewById(R.id.textDari);
        this.terbilangText = (AppCompatTextView) findViewById(R.id.textTerbilang);
        this.descriptionText = (AppCompatTextView) findViewById(R.id.textKeterangan);
        this.dateText = (AppCompatTextView) findViewById(R.id.textTanggal);
        this.amountText = (AppCompatTextView) findViewById(R.id.textJumlah);
        // This LinearLayout is the view that shareReceipt renders into the image.
        this.receiptLayout = (LinearLayout) findViewById(R.id.mainactivity);

        // The listener is attached after loadAd, so onAdClosed is what ends the activity after the
        // ad is shown from back.
        this.interstitialAds.setAdListener(new FullScreenAdListener(this));
    }

    public void showNewReceiptDialog() {
        Dialog dlg = new Dialog(this);
        // Window features must be requested before setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_new);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The dialog takes 90% of the screen width (1080 px gives 972) and wraps its content
        // vertically.
        dlg.getWindow().setLayout((int) (width * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ad and ae views are numbered the same way: 1 is the payer name, 2 the amount, 3 the
        // description and 4 the term.
        TextInputLayout ad1 = (TextInputLayout) dlg.findViewById(R.id.inputLayoutTelahTerima);
        TextInputLayout ad2 = (TextInputLayout) dlg.findViewById(R.id.inputLayoutSejumlah);
        TextInputLayout ad3 = (TextInputLayout) dlg.findViewById(R.id.inputLayoutUntuk);
        TextInputLayout ad4 = (TextInputLayout) dlg.findViewById(R.id.inputLayoutTerbilang);
        TextInputEditText ae1 = (TextInputEditText) dlg.findViewById(R.id.editTelahTerima);
        TextInputEditText ae2 = (TextInputEditText) dlg.findViewById(R.id.editSejumlah);
        TextInputEditText ae3 = (TextInputEditText) dlg.findViewById(R.id.editUntuk);
        TextInputEditText ae4 = (TextInputEditText) dlg.findViewById(R.id.editTerbilang);
        Button buttonTutup = (AppCompatButton) dlg.findViewById(R.id.buttonTutup);
        Button buttonSimpan = (AppCompatButton) dlg.findViewById(R.id.buttonSimpan);
        buttonTutup.setOnClickListener(new DismissClickListener(this, dlg));
        buttonSimpan.setOnClickListener(new SaveReceiptListener(this, ae1, ae2, ae3, ae4, ad1, ad2, ad3, ad4, dlg));
        dlg.show();
    }

    /**
     * The receipt number is the current epoch time in milliseconds as digits. Nothing makes it
     * unique, and the no_kwitansi column has no constraint.
     */
    public String generateReceiptNumber() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Below API 23 storage permissions are granted at install time, so share runs with no
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (item.getItemId()) {
                case R.id.menu_new:
                    showNewReceiptDialog();
                    return true;
                case R.id.menu_share:
                    // Both the write and read storage permissions must already be granted.
                    // Otherwise they are requested with code 0 and nothing is exported on this
                    // tap.
                    if ((ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        shareReceipt();
                    } else {
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                    }
                    return true;
            }
        } else {
            switch (item.getItemId()) {
                case R.id.menu_new:
                    showNewReceiptDialog();
                    return true;
                case R.id.menu_share:
                    shareReceipt();
                    return true;
            }
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
