// Stand-in for PuzzleView's numbered slant templates (com.xiaopo.flying.puzzle, not served):
// template number theme of the templates for areaCount pictures, its pieces as PuzzleLayout lays them.
package com.xiaopo.flying.puzzle.layout.slant;

import android.graphics.Path;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int areaCount, int theme) {
        super(areaCount);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public Path getArea(int index, RectF bounds) {
        return PuzzleLayout.gridArea(getAreaCount(), theme, 0.2f, index, bounds);
    }
}
