package app.common.util;

import android.content.Context;

/**
 * dp to pixels for the picker's item views.
 */
public final class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
