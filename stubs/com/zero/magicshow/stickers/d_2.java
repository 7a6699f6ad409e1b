// Stand-in for the camera library's sticker helper (com.zero.magicshow, obfuscated d_2, not
// served): a() adds a picture sticker, b() a text sticker, in the middle of the view.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

public final class d_2 {

    public static void a(StickerView view, int resId) {
        view.addSticker(new DrawableSticker(ContextCompat.getDrawable(view.getContext(), resId)));
    }

    public static void b(StickerView view, String text, int color, Typeface typeface, int alpha) {
        e_2 sticker = new e_2(text, view.getResources().getDisplayMetrics().density * 32);
        sticker.J(typeface);
        sticker.E();
        sticker.I(color);
        sticker.F(alpha);
        view.addSticker(sticker);
    }
}
