// Stand-in for PuzzleView's layout type (com.xiaopo.flying.puzzle, not served): how many pictures a
// puzzle template holds and the outline of each piece. Pieces lie in rows (theme 0: about as many
// rows as columns, the last row taking what is left; theme 1: one row); a slant template tilts the
// inner dividers.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

public interface PuzzleLayout {
    int getAreaCount();

    /** The outline of piece index when the puzzle fills bounds. */
    Path getArea(int index, RectF bounds);

    /** Piece index of count pieces in rows as theme lays them, dividers tilted by slant (of a cell). */
    static Path gridArea(int count, int theme, float slant, int index, RectF bounds) {
        int lines = theme == 0 ? (int) Math.ceil(Math.sqrt(count)) : 1;
        int perLine = (int) Math.ceil((double) count / lines);
        lines = (count + perLine - 1) / perLine;
        int line = index / perLine;
        int inLine = line == lines - 1 ? count - perLine * (lines - 1) : perLine;
        int cell = index % perLine;
        float across = bounds.height();
        float along = bounds.width();
        // a divider is x = a + b * y (between pieces of a row) or y = a + b * x (between rows); the
        // edges of the puzzle are straight
        float lineStart = across * line / lines;
        float lineEnd = across * (line + 1) / lines;
        float[] lo = divider(along * cell / inLine, cell == 0 ? 0 : slant * along / inLine, across);
        float[] hi = divider(along * (cell + 1) / inLine, cell + 1 == inLine ? 0 : slant * along / inLine, across);
        float[] top = divider(lineStart, line == 0 ? 0 : slant * across / lines, along);
        float[] bottom = divider(lineEnd, line + 1 == lines ? 0 : slant * across / lines, along);
        float[][] corners = {cross(lo, top), cross(hi, top), cross(hi, bottom), cross(lo, bottom)};
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            if (i == 0) path.moveTo(bounds.left + corners[i][0], bounds.top + corners[i][1]);
            else path.lineTo(bounds.left + corners[i][0], bounds.top + corners[i][1]);
        }
        path.close();
        return path;
    }

    /** A divider at position at that leans by tilt over length: {at + tilt / 2, -tilt / length}. */
    static float[] divider(float at, float tilt, float length) {
        return new float[]{at + tilt / 2, -tilt / length};
    }

    /** Where the divider x = a1 + b1 y meets the divider y = a2 + b2 x: {x, y}. */
    static float[] cross(float[] alongDivider, float[] acrossDivider) {
        float x = (alongDivider[0] + alongDivider[1] * acrossDivider[0]) / (1 - alongDivider[1] * acrossDivider[1]);
        return new float[]{x, acrossDivider[0] + acrossDivider[1] * x};
    }
}
