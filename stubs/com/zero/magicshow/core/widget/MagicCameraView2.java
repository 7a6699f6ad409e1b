// Stand-in for the camera library's GL camera preview (com.zero.magicshow, not served). The camera
// device and the GL renderer are not rebuilt: there is no live picture, and taking a photo hands a
// plain scene drawn here (sky, grass, a sun on the left) of the preview's ratio to the listener,
// through the chosen filter's colour matrix and mirrored for the front camera. Flash and focus only
// report back.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.SurfaceView;

import image.filter.base.core.helper.type.FilterType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MagicCameraView2 extends SurfaceView {

    public interface InitFilterListener {
        void onInit();
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    /** The camera engine: focus, flash and shutter. */
    public class CameraEngine2 {
        /** Focus at (x, y) of a w x h view, then onFocused. */
        public void l(int w, int h, float x, float y, Function0<Unit> onFocused) {
            onFocused.invoke();
        }

        /** Flash on or off; returns whether it is on. */
        public boolean x(boolean on) {
            return on;
        }

        /** Takes a photo. */
        public void y() {
            if (takePhotoListener == null) return;
            int w = 720;
            int h = Math.round(w * ratio);
            Bitmap scene = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scene);
            canvas.drawColor(0xFF87CEEB);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF4CAF50);
            canvas.drawRect(0, h * 0.6f, w, h, paint);
            paint.setColor(0xFFFF5722);
            canvas.drawCircle(w * 0.25f, h * 0.25f, w * 0.12f, paint);
            Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas out = new Canvas(photo);
            Paint filterPaint = new Paint();
            if (filter.getColorMatrix() != null) {
                filterPaint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
            }
            if (!back) {
                out.scale(-1, 1, w / 2f, 0);
            }
            out.drawBitmap(scene, 0, 0, filterPaint);
            takePhotoListener.onTakePhoto(photo);
        }
    }

    private final CameraEngine2 cameraEngine2 = new CameraEngine2();
    private float ratio = 16f / 9f;
    private boolean back = true;
    private FilterType filter = FilterType.NONE;
    private TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    /** Height over width of the preview. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setIsBackCamera(boolean back) {
        this.back = back;
    }

    /** isBackCamera. */
    public boolean p() {
        return back;
    }

    public void setInitFilterListener(InitFilterListener listener) {
        post(listener::onInit);
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }
}
