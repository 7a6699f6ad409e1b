// Stand-in for PuzzleView's numbered slant templates (com.xiaopo.flying.puzzle, not served):
// template number theme of the templates for areaCount pictures.
package com.xiaopo.flying.puzzle.layout.slant;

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
}
