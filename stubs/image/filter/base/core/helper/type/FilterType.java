// Stand-in for the filter library's filter types (image.filter.base, not served): each type is a
// colour matrix applied with android.graphics; NONE leaves the picture as it is.
package image.filter.base.core.helper.type;

import android.graphics.ColorMatrix;

public enum FilterType {
    NONE("原图", null),
    GRAY("黑白", gray()),
    SEPIA("怀旧", new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0}),
    WARM("暖色", scale(1.15f, 1.0f, 0.85f)),
    COOL("冷色", scale(0.85f, 1.0f, 1.15f)),
    BRIGHT("明亮", new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0}),
    VIVID("鲜艳", saturation(1.8f)),
    FADE("淡雅", saturation(0.4f)),
    INVERT("反色", new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});

    private final String title;
    private final float[] matrix;

    FilterType(String title, float[] matrix) {
        this.title = title;
        this.matrix = matrix;
    }

    public String getTitle() {
        return title;
    }

    /** The colour matrix of this filter, or null for NONE. */
    public ColorMatrix getColorMatrix() {
        return matrix == null ? null : new ColorMatrix(matrix);
    }

    private static float[] gray() {
        return saturation(0);
    }

    private static float[] saturation(float s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(s);
        return m.getArray();
    }

    private static float[] scale(float r, float g, float b) {
        return new float[]{r, 0, 0, 0, 0, 0, g, 0, 0, 0, 0, 0, b, 0, 0, 0, 0, 0, 1, 0};
    }
}
