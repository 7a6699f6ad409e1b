// Stand-in for Anko commons' AnkoInternals under its obfuscated name org.jetbrains.anko.b.a (not
// served): c() = internalStartActivity.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class a {
    public static void c(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        AnkoInternals.internalStartActivity(context, activity, params);
    }
}
