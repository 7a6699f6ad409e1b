// Stand-in for the filter library's GL preview view (image.filter.base, not served; the GL renderer
// is replaced by android.graphics): shows the picture with the chosen FilterType; i() renders the
// filtered picture that getBitmap() then returns. setZOrderOnTop is kept for its callers and does
// nothing, as there is no GL surface.
package image.filter.base.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import image.filter.base.core.helper.type.FilterType;

public class FilterImageView extends AppCompatImageView {
    private FilterType filterType = FilterType.NONE;
    private Bitmap source;
    private Bitmap bitmap;

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFilter(FilterType type) {
        filterType = type;
        ColorMatrix matrix = type.getColorMatrix();
        setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /** Renders the source picture through the current filter into getBitmap(). */
    public void i() {
        ColorMatrix matrix = filterType.getColorMatrix();
        if (source == null || matrix == null) {
            bitmap = source;
            return;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        bitmap = out;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
