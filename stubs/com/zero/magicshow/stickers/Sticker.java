// Stand-in for the camera library's sticker (com.zero.magicshow, not served): something drawn on a
// StickerView at a position (its top-left corner).
package com.zero.magicshow.stickers;

import android.graphics.Canvas;

public abstract class Sticker {
    float left;
    float top;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top-left corner at (0, 0). */
    protected abstract void draw(Canvas canvas);

    boolean contains(float x, float y) {
        return x >= left && y >= top && x <= left + getWidth() && y <= top + getHeight();
    }
}
