// Stand-in for the media picker library's permission helper (f.c.a.a.i.i_2, not served):
// c(activity, rationale, action, permissions) runs the action at once when every permission is
// granted; otherwise it shows the rationale, asks the platform, and runs the action once granted.
package f.c.a.a.i;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import f.e.a.i0;

public final class i_2 {
    private static int requests;

    public static void c(Activity activity, String rationale, Runnable action, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= i0.f(activity, permission);
        }
        if (granted) {
            action.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> request((ComponentActivity) activity, action, permissions))
                .show();
    }

    @SuppressWarnings("unchecked")
    private static void request(ComponentActivity activity, Runnable action, String[] permissions) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        action.run();
                    }
                });
        launcher[0].launch(permissions);
    }
}
