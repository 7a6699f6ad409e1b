// Stand-in for PuzzleView's numbered straight templates (com.xiaopo.flying.puzzle, not served):
// template number theme of the templates for areaCount pictures, its pieces as PuzzleLayout lays them.
package com.xiaopo.flying.puzzle.layout.straight;

import android.graphics.Path;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

public class NumberStraightLayout extends StraightPuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int areaCount, int theme) {
        super(areaCount);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public Path getArea(int index, RectF bounds) {
        return PuzzleLayout.gridArea(getAreaCount(), theme, 0f, index, bounds);
    }
}
