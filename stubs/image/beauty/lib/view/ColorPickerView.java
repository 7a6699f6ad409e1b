// Stand-in for the beauty library's colour slider (image.beauty.lib, not served): a horizontal
// gradient through the given colours; touching it picks the colour under the finger. The listener
// comes in two forms: the obfuscated a (a = changed, b = start, c = stop) and
// OnColorPickerChangeListener.
package image.beauty.lib.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public interface a {
        void a(ColorPickerView view, int color);

        void b(ColorPickerView view);

        void c(ColorPickerView view);
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    private final Paint paint = new Paint();
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private float position = 0.5f;
    private a listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    /** The colour at the current position. */
    public int getColor() {
        float scaled = position * (colors.length - 1);
        int i = Math.min((int) scaled, colors.length - 2);
        return (int) new ArgbEvaluator().evaluate(scaled - i, colors[i], colors[i + 1]);
    }

    public void setOnColorPickerChangeListener(a listener) {
        this.listener = listener;
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener changeListener) {
        this.listener = new a() {
            public void a(ColorPickerView view, int color) { changeListener.onColorChanged(view, color); }
            public void b(ColorPickerView view) { changeListener.onStartTrackingTouch(view); }
            public void c(ColorPickerView view) { changeListener.onStopTrackingTouch(view); }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        position = Math.max(0, Math.min(1, event.getX() / Math.max(1, getWidth())));
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) listener.b(this);
            listener.a(this, getColor());
            if (event.getAction() == MotionEvent.ACTION_UP) listener.c(this);
        }
        return true;
    }
}
