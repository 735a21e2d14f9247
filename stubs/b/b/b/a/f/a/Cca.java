// Stand-in for the mobile-ads SDK (an ad service, not rebuilt): only the members the app calls.
package b.b.b.a.f.a;

import android.os.Bundle;

/** An ad request, built from the builder's extras. */
public class Cca {
   public final Bundle extras;

   public Cca(Bundle extras) {
      this.extras = extras;
   }
}
