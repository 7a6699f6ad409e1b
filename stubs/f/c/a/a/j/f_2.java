// Stand-in for the media picker library's media helper (f.c.a.a.j.f_2, not served): n() tells the
// media store about a saved file; c() is the Kotlin $default bridge of "find the newest picture"
// that calls back with it (the arguments between are left at their defaults by the only caller).
package f.c.a.a.j;

import android.content.Context;
import android.media.MediaScannerConnection;

import app.media.picker.MediaPickerActivity;

import com.doris.media.picker.model.MediaModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class f_2 {

    public static void n(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void c(Context context, String folder, int type, int limit, String order, String extra,
                         Function1<? super MediaModel, Unit> callback, int mask, Object marker) {
        List<MediaModel> pictures = MediaPickerActivity.scanPictures(context);
        if (!pictures.isEmpty()) {
            callback.invoke(pictures.get(0));
        }
    }
}
