// Stand-in for the camera library's crop view (com.zero.magicshow, not served): shows the picture
// and the crop frame over it, shading what is cut away. With a fixed aspect ratio (A(x, y)) the
// frame starts as the largest area of that ratio, centred; otherwise as the whole picture. A finger
// on a corner resizes the frame (keeping the ratio), elsewhere it moves the frame.
// getCroppedImage() cuts the frame out of the picture.
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private boolean fixed;
    private int ratioX = 1;
    private int ratioY = 1;
    /** The crop frame in picture pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    /** The corner a finger drags (0 top left, 1 top right, 2 bottom right, 3 bottom left), or -1: the frame moves. */
    private int corner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        resetFrame();
    }

    /** setAspectRatio(x, y). */
    public void A(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float cw = fixed ? Math.min(w, h * ratioX / ratioY) : w;
        float ch = fixed ? Math.min(h, cw * ratioY / ratioX) : h;
        frame.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    /** The frame in view coordinates. */
    private RectF shownFrame() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale(getDrawable().getIntrinsicWidth() / (float) bitmap.getWidth(),
                getDrawable().getIntrinsicHeight() / (float) bitmap.getHeight());
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = shownFrame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF shown = shownFrame();
            float reach = 24 * getResources().getDisplayMetrics().density;
            corner = -1;
            for (int i = 0; i < 4; i++) {
                float x = i == 0 || i == 3 ? shown.left : shown.right;
                float y = i < 2 ? shown.top : shown.bottom;
                if (Math.abs(event.getX() - x) < reach && Math.abs(event.getY() - y) < reach) corner = i;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = shownFrame().width() / frame.width();
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            if (corner == -1) {
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
            } else {
                resize(dx, dy);
            }
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Moves the dragged corner by dx, dy (picture pixels) within the picture; a frame keeps 16 px a side and its ratio. */
    private void resize(float dx, float dy) {
        boolean left = corner == 0 || corner == 3;
        boolean top = corner < 2;
        float x = Math.max(0, Math.min(bitmap.getWidth(), (left ? frame.left : frame.right) + dx));
        float y = Math.max(0, Math.min(bitmap.getHeight(), (top ? frame.top : frame.bottom) + dy));
        float w = Math.max(16, left ? frame.right - x : x - frame.left);
        float h = fixed ? w * ratioY / ratioX : Math.max(16, top ? frame.bottom - y : y - frame.top);
        float room = top ? frame.bottom : bitmap.getHeight() - frame.top;
        if (h > room) {
            h = room;
            if (fixed) w = h * ratioX / ratioY;
        }
        if (left) frame.left = frame.right - w; else frame.right = frame.left + w;
        if (top) frame.top = frame.bottom - h; else frame.bottom = frame.top + h;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.min(Math.round(frame.width()), bitmap.getWidth() - left),
                Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
    }
}
