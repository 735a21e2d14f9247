// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.f.a;

import android.content.Context;

import b.b.b.a.a.e.b_2;
import b.b.b.a.a.e.c_2;

/** The SDK's single entry point; initialising it only hands the listener a status. */
public class Jca {
   private static final Jca INSTANCE = new Jca();

   public static Jca a() {
      return INSTANCE;
   }

   public void a(Context context, String appId, Object settings, c_2 listener) {
      listener.a(new b_2());
   }
}
