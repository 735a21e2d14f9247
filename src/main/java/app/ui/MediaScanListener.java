/*
 * Receives the media scanner's completion callback for a scanned file and writes one info line,
 * tagged ExternalStorage, with the file path and the uri the scanner assigned.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import net.prinoren.kwitansi.MainActivity;

/**
 * Told by the media scanner once the shared image was scanned; it only logs the path and its uri.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public MediaScanListener(MainActivity activity) {
   }

   @Override
   public void onScanCompleted(String path, Uri uri) {
      Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
   }
}
