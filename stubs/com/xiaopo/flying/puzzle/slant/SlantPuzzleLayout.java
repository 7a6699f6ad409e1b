// Stand-in for PuzzleView's slant layouts (com.xiaopo.flying.puzzle, not served): a template of
// areaCount pieces.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout implements PuzzleLayout {
    private final int areaCount;

    protected SlantPuzzleLayout(int areaCount) {
        this.areaCount = areaCount;
    }

    @Override
    public int getAreaCount() {
        return areaCount;
    }
}
