// Stand-in for PuzzleView's numbered straight templates (com.xiaopo.flying.puzzle, not served):
// template number theme of the templates for areaCount pictures.
package com.xiaopo.flying.puzzle.layout.straight;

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
}
