// Stand-in for the camera library's blur view (com.zero.magicshow, not served): shows the picture;
// t(amount 0..1) blurs it (scaled down and up again with filtering; 0 = sharp).
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BlurView extends AppCompatImageView {
    private Bitmap source;
    private Bitmap image;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        image = bm;
        super.setImageBitmap(bm);
    }

    public void t(float amount) {
        if (source == null) return;
        int factor = 1 + Math.round(amount * 24);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        image = factor == 1 ? source : Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        super.setImageBitmap(image);
    }

    /** The picture as shown, blurred. */
    public Bitmap getImageBitmap() {
        return image;
    }
}
