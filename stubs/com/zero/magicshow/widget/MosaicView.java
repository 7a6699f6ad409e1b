// Stand-in for the camera library's mosaic brush (com.zero.magicshow, not served): a finger stroke
// turns the painted area of the picture into blocks of the chosen size (in picture pixels, aligned
// to the picture's corner); w() undoes the last stroke, p() clears all, u() tells whether anything
// is painted, getImageBitmap() is the picture with its mosaic.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class MosaicView extends AppCompatImageView {
    private final List<Path> strokes = new ArrayList<>();
    private final List<Float> strokeSizes = new ArrayList<>();
    private Bitmap source;
    private Bitmap result;
    private float mosaicSize = 30f;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        strokes.clear();
        strokeSizes.clear();
        redraw();
    }

    /** The block size of the next strokes, in picture pixels. */
    public void setMosaicSize(float size) {
        mosaicSize = size;
    }

    public Bitmap getImageBitmap() {
        return result;
    }

    /** Undo the last stroke. */
    public void w() {
        if (strokes.isEmpty()) return;
        strokes.remove(strokes.size() - 1);
        strokeSizes.remove(strokeSizes.size() - 1);
        redraw();
    }

    /** Clear every stroke. */
    public void p() {
        strokes.clear();
        strokeSizes.clear();
        redraw();
    }

    /** Whether anything is painted. */
    public boolean u() {
        return !strokes.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || getWidth() == 0) return false;
        float x = event.getX() * source.getWidth() / getWidth();
        float y = event.getY() * source.getHeight() / getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(x, y);
            strokes.add(path);
            strokeSizes.add(mosaicSize);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).lineTo(x, y);
        } else {
            return true;
        }
        redraw();
        return true;
    }

    private void redraw() {
        if (source == null) return;
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < strokes.size(); i++) {
            int block = Math.max(1, Math.round(strokeSizes.get(i)));
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(block * 2f);
            paint.setShader(new BitmapShader(blocks(block), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawPath(strokes.get(i), paint);
        }
        super.setImageBitmap(result);
    }

    /** The whole picture in blocks: each block is one pixel of a picture scaled down by block. */
    private Bitmap blocks(int block) {
        int w = (source.getWidth() + block - 1) / block;
        int h = (source.getHeight() + block - 1) / block;
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, w * block, h * block, false);
    }
}
