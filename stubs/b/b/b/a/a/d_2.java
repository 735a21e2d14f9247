// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.a;

import android.os.Bundle;

/** Ad request; its builder only holds the request's extras. */
public class d_2 {
   public static class a_2 {
      public final Bundle a = new Bundle();
   }
}
