// Stand-in for a helper library's SharedPreferences wrapper (g.a.a.d.a, not served): one named
// preferences file; c/d read an int/boolean, e/f write one.
package g.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    private final SharedPreferences preferences;

    public a(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int c(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean d(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void e(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void f(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
