// Stand-in for the camera library's light-effect layer (com.zero.magicshow, not served): shows the
// effect picture over the photo; w(alpha 0..255) sets its strength, v() fades it in again.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SpecialEffectsView extends AppCompatImageView {
    private int effectAlpha = 255;

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void w(int alpha) {
        effectAlpha = alpha;
        setImageAlpha(alpha);
    }

    public void v() {
        setImageAlpha(0);
        animate().cancel();
        post(() -> setImageAlpha(effectAlpha));
    }
}
