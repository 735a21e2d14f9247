package app.ui;

import net.prinoren.kwitansi.MainActivity;

/**
 * Passed to the startup call in MainActivity; its status callback ignores the status.
 */
public class EmptyAdCallback implements b.b.b.a.a.e.c_2 {
   public EmptyAdCallback(MainActivity activity) {
   }

   public void a(b.b.b.a.a.e.b_2 status) {
   }
}
