/*
 * Robolectric tests that drive MainActivity the way a user would. They tap options-menu items,
 * fill and press buttons in the new-receipt dialog, then check the SQLite table, the receipt
 * TextViews, the saved JPEG, the permission requests and how Back and the interstitial ad end the
 * activity. The tap, openNewReceipt, rows and error helpers are shared by all tests.
 */
package net.prinoren.kwitansi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the receipt views, database helper and ad
        // request already exist before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the options menu as the action bar does and taps one of its items. */
    private void tap(int itemId) {
        // The menu is built in code from the activity's own onCreateOptionsMenu, so the ids looked
        // up are the ones the activity inflates.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // assertTrue checks that the activity claims the tapped item as handled, not just that the
        // tap ran.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
    }

    /**
     * Opens the dialog and sets the four fields but presses no button, so each test chooses
     * between buttonSimpan and buttonTutup and can edit fields between presses.
     */
    private Dialog openNewReceipt(String name, String amount, String description, String term) {
        tap(R.id.menu_new);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editTelahTerima)).setText(name);
        ((TextView) dialog.findViewById(R.id.editSejumlah)).setText(amount);
        ((TextView) dialog.findViewById(R.id.editUntuk)).setText(description);
        ((TextView) dialog.findViewById(R.id.editTerbilang)).setText(term);
        return dialog;
    }

    private String[][] rows() {
        // Ordering by id puts the first saved receipt at index 0. try-with-resources closes the
        // cursor even when an assertion inside the caller fails later.
        try (Cursor c = activity.database.getReadableDatabase().rawQuery(
                "SELECT no_kwitansi, terima_dari, jumlah, keterangan, TERBILANG, created_at FROM table_kwitansi ORDER BY id", null)) {
            // The array is sized from the row count, and moveToNext returning false ends the fill
            // at exactly that count.
            String[][] rows = new String[c.getCount()][];
            for (int i = 0; c.moveToNext(); i++) {
                rows[i] = new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)};
            }
            return rows;
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static CharSequence error(Dialog dialog, int layoutId) {
        // Yields null when the layout carries no error, which the tests assert to show a field
        // passed.
        return ((TextInputLayout) dialog.findViewById(layoutId)).getError();
    }

    @Test
    public void startShowsReceiptScreenAndLoadsInterstitial() {
        assertEquals(activity.receiptLayout, activity.findViewById(R.id.mainactivity));
        // Each receipt field must be a direct child of the receipt layout, since getParent is
        // compared and not an ancestor.
        for (TextView view : new TextView[]{activity.noText, activity.partyText, activity.terbilangText,
                activity.descriptionText, activity.dateText, activity.amountText}) {
            assertEquals(activity.receiptLayout, view.getParent());
        }
        assertEquals(activity.getString(R.string.adUnit), activity.interstitialAds.getAdUnitId());
        // Offline the request stays pending; with a network the sample unit loads a test ad.
        assertTrue(activity.interstitialAds.isLoading() || activity.interstitialAds.isLoaded());
        // A fresh activity starts with an empty table.
        assertEquals(0, rows().length);
    }

    @Test
    public void simpanSavesReceiptAndShowsIt() {
        Dialog dialog = openNewReceipt("Budi Santoso", "Rp 500.000", "Sewa kios Desember", "Lima ratus ribu rupiah");
        // The dialog is sized to 90% of the screen width and truncated to int; a 1080 px wide
        // screen gives 972.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9d), dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.buttonSimpan).performClick();

        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String[][] rows = rows();
        assertEquals(1, rows.length);
        // The receipt number is read back from the row because the test cannot predict it; the
        // array check then covers every other column, including the dd-MM-yyyy date.
        String number = rows[0][0];
        assertArrayEquals(new String[]{number, "Budi Santoso", "Rp 500.000", "Sewa kios Desember", "Lima ratus ribu rupiah", today}, rows[0]);
        assertEquals("No. " + number, text(activity.noText));
        assertEquals("Budi Santoso", text(activity.partyText));
        // The screen drops the "Rp " prefix and adds ",00" decimals: "Rp 500.000" is shown as
        // "500.000,00".
        assertEquals("500.000,00", text(activity.amountText));
        assertEquals("Sewa kios Desember", text(activity.descriptionText));
        assertEquals(today, text(activity.dateText));
        assertEquals("Lima ratus ribu rupiah", text(activity.terbilangText));
        assertFalse(dialog.isShowing());

        // A second save appends a new row, and the screen switches to the latest receipt.
        openNewReceipt("Siti", "12.500", "Kopi", "Dua belas ribu lima ratus").findViewById(R.id.buttonSimpan).performClick();
        rows = rows();
        assertEquals(2, rows.length);
        assertEquals("Siti", rows[1][1]);
        assertEquals("Siti", text(activity.partyText));
        assertEquals("12.500,00", text(activity.amountText));
        assertEquals("Dua belas ribu lima ratus", text(activity.terbilangText));
    }

    @Test
    public void tutupClosesDialogAndSavesNothing() {
        Dialog dialog = openNewReceipt("Budi", "1.000", "Parkir", "Seribu");
        dialog.findViewById(R.id.buttonTutup).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows().length);
        // Closing without saving leaves the receipt screen blank.
        assertEquals("", text(activity.partyText));
    }

    @Test
    public void emptyFieldsAreFlaggedAndOnlyDescriptionMayStayEmpty() {
        // A name of only spaces counts as empty, while the valid amount stays unflagged.
        Dialog dialog = openNewReceipt("   ", "1.000", "Parkir", "Seribu");
        dialog.findViewById(R.id.buttonSimpan).performClick();
        assertEquals("Belum di isi", error(dialog, R.id.inputLayoutTelahTerima));
        assertNull(error(dialog, R.id.inputLayoutSejumlah));

        dialog = openNewReceipt("Budi", "", "", "");
        dialog.findViewById(R.id.buttonSimpan).performClick();
        assertEquals("Belum di isi", error(dialog, R.id.inputLayoutSejumlah));
        // With the amount missing, the description is not flagged on this press.
        assertNull(error(dialog, R.id.inputLayoutUntuk));

        // An amount with no digits is flagged before anything is saved.
        ((TextView) dialog.findViewById(R.id.editSejumlah)).setText("Seribu");
        ((TextView) dialog.findViewById(R.id.editTerbilang)).setText("Seribu");
        dialog.findViewById(R.id.buttonSimpan).performClick();
        // Nothing is saved while the amount has no digits, even though every required field holds
        // text.
        assertEquals(0, rows().length);

        ((TextView) dialog.findViewById(R.id.editSejumlah)).setText("1.000");
        ((TextView) dialog.findViewById(R.id.editTerbilang)).setText("");
        dialog.findViewById(R.id.buttonSimpan).performClick();
        // Here the description is flagged too, yet the later save succeeds with it empty, so that
        // flag alone does not block saving.
        assertEquals("Belum di isi", error(dialog, R.id.inputLayoutUntuk));
        assertEquals("Belum di isi", error(dialog, R.id.inputLayoutTerbilang));
        assertEquals(0, rows().length);
        // The dialog stays open while any required field fails.
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.editTerbilang)).setText("Seribu");
        dialog.findViewById(R.id.buttonSimpan).performClick();
        String[][] rows = rows();
        assertEquals(1, rows.length);
        // The empty description is stored as an empty string, not as null.
        assertEquals("", rows[0][3]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareDrawsReceiptIntoJpegAndOpensViewer() {
        // Granting both storage permissions makes share write the image instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.menu_share);

        File[] images = new File(Environment.getExternalStorageDirectory(), "Kwitansi").listFiles();
        assertEquals(1, images.length);
        // The image is named with digits only plus .jpg and must not be empty.
        assertTrue(images[0].getName().matches("\\d+\\.jpg") && images[0].length() > 0);
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(images[0].toString()));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer receives a file uri for the JPEG with a generic image type.
        assertEquals(Uri.fromFile(images[0]), viewer.getData());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void shareWithoutStorageAccessOnlyAsksForIt() {
        tap(R.id.menu_share);
        // Without grants, share asks for write then read access, in that order, and creates no
        // Kwitansi folder.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Kwitansi").exists());
    }

    @Test
    public void backWithoutLoadedAdLeavesAndClosingTheAdFinishes() {
        // Offline no ad loads, so Back leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Closing a shown ad finishes the activity.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity is used because the first has already finished. Calling the listener
        // directly stands in for a user closing a shown ad.
        shown.interstitialAds.getAdListener().onAdClosed();
        assertTrue(shown.isFinishing());
    }
}
