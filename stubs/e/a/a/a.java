// Stand-in for the image preview library (e.a.a.a = its ImagePreview, not served): m() is the shared
// instance, K(context) L(image) M(showClose) N(showDown) set it up, O() shows the picture full screen.
// Its download button saves the picture to the app's save folder; its close button closes it.
package e.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valsavex.chauoisjdmva.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class a {
    private static final a INSTANCE = new a();
    private Context context;
    private String image;
    private boolean showClose;
    private boolean showDown;

    public static a m() {
        return INSTANCE;
    }

    public void K(Context context) {
        this.context = context;
    }

    public void L(String image) {
        this.image = image;
    }

    public void M(boolean showClose) {
        this.showClose = showClose;
    }

    public void N(boolean showDown) {
        this.showDown = showDown;
    }

    public void O() {
        Context context = this.context;
        String source = image.startsWith("drawable://")
                ? "android.resource://" + context.getPackageName() + "/" + image.substring(11) : image;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ImageView picture = new ImageView(context);
        root.addView(picture, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(source).into(picture);
        if (showClose) {
            root.addView(button(context, "关闭", v -> dialog.dismiss()), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (showDown) {
            root.addView(button(context, "下载", v -> save(context, source)), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        dialog.setContentView(root);
        dialog.show();
    }

    private static TextView button(Context context, String word, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setPadding(40, 40, 40, 40);
        button.setOnClickListener(listener);
        return button;
    }

    private static void save(Context context, String source) {
        new Thread(() -> {
            String message;
            String name = Uri.parse(source).getLastPathSegment();
            // a resource has no extension: its pictures are PNGs
            File file = new File(App.getContext().getSavePath(), System.currentTimeMillis() + "_" + name + (name.contains(".") ? "" : ".png"));
            try (InputStream in = open(context, source)) {
                Files.copy(in, file.toPath());
                message = "已保存到" + file.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                message = "保存失败";
            }
            String shown = message;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, shown, Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static InputStream open(Context context, String source) throws IOException {
        if (source.startsWith("http")) {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(source).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            return response.body().byteStream();
        }
        return source.startsWith("/") ? new FileInputStream(source) : context.getContentResolver().openInputStream(Uri.parse(source));
    }
}
