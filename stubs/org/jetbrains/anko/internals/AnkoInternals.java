// Stand-in for Anko's AnkoInternals (org.jetbrains.anko, not served): internalStartActivity starts
// the activity with the pairs as intent extras.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Anko stores Long, Boolean, Parcelable and other values by their type; this stub puts all but
 * String and Integer in as Serializable.
 */
public final class AnkoInternals {
    public static void internalStartActivity(Context context, Class<?> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        Bundle extras = new Bundle();
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value instanceof String) {
                extras.putString(param.getFirst(), (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(param.getFirst(), (Integer) value);
            } else {
                extras.putSerializable(param.getFirst(), (Serializable) value);
            }
        }
        context.startActivity(intent.putExtras(extras));
    }
}
