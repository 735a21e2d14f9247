/*
 * Creates the SQLite schema for saved receipts and gives a shared date formatter. MainActivity
 * owns one instance, and SaveReceiptListener writes rows through it and stamps each one with
 * formatCurrentDate.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReceiptDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "kwitansi";
    /**
     * Raising this number calls onUpgrade, which leaves existing tables as they are.
     */
    private static final int DATABASE_VERSION = 3;

    public ReceiptDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so the amount is kept exactly as typed. SQLite fills id
        // because it is an INTEGER PRIMARY KEY that inserts leave out.
        db.execSQL("CREATE TABLE table_kwitansi ( id INTEGER PRIMARY KEY, no_kwitansi TEXT, terima_dari TEXT, jumlah TEXT, keterangan TEXT, TERBILANG TEXT,created_at TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String formatCurrentDate() {
        // The pattern gives a two-digit day and month and a four-digit year, separated by dashes,
        // in the device's default time zone.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }
}
