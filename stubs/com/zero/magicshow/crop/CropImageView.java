// Stand-in for the camera library's crop view (com.zero.magicshow, not served): shows the picture;
// with a fixed aspect ratio (A(x, y)) the crop is the largest centred area of that ratio, else the
// whole picture. Dragging the crop frame is left out.
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private boolean fixed;
    private int ratioX = 1;
    private int ratioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
    }

    /** setAspectRatio(x, y). */
    public void A(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || !fixed) return bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = Math.min(w, h * ratioX / ratioY);
        int ch = Math.min(h, cw * ratioY / ratioX);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
