// Stand-in for the image-preview library's permission helper (e.a.a.l.i_2, not served); it asks
// the same way as the picker's helper f.c.a.a.i.i_2.
package e.a.a.l;

import android.app.Activity;

public final class i_2 {
    public static void c(Activity activity, String rationale, Runnable action, String... permissions) {
        f.c.a.a.i.i_2.c(activity, rationale, action, permissions);
    }
}
