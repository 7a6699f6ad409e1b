// Stand-in for the camera library's text sticker (com.zero.magicshow TextSticker, obfuscated e_2,
// not served): J = setTypeface, E = resizeText, I = setTextColor, F = setAlpha, D = getTypeface,
// A = getAlpha.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class e_2 extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final Rect bounds = new Rect();

    public e_2(String text, float textSize) {
        this.text = text;
        paint.setTextSize(textSize);
        E();
    }

    public void J(Typeface typeface) { paint.setTypeface(typeface); }
    public Typeface D() { return paint.getTypeface(); }
    public void I(int color) { int alpha = paint.getAlpha(); paint.setColor(color); paint.setAlpha(alpha); }
    public void F(int alpha) { paint.setAlpha(alpha); }
    public int A() { return paint.getAlpha(); }

    /** Measures the text again (after a font change). */
    public void E() {
        paint.getTextBounds(text, 0, text.length(), bounds);
    }

    @Override
    public int getWidth() { return Math.max(1, bounds.width()); }

    @Override
    public int getHeight() { return Math.max(1, bounds.height()); }

    @Override
    protected void draw(Canvas canvas) {
        canvas.drawText(text, -bounds.left, -bounds.top, paint);
    }
}
