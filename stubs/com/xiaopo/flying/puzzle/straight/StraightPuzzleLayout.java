// Stand-in for PuzzleView's straight layouts (com.xiaopo.flying.puzzle, not served): a template of
// areaCount pieces.
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout implements PuzzleLayout {
    private final int areaCount;

    protected StraightPuzzleLayout(int areaCount) {
        this.areaCount = areaCount;
    }

    @Override
    public int getAreaCount() {
        return areaCount;
    }
}
