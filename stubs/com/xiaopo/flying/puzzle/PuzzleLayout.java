// Stand-in for PuzzleView's layout type (com.xiaopo.flying.puzzle, not served): how many pictures a
// puzzle template holds. The puzzle drawing itself is not rebuilt here.
package com.xiaopo.flying.puzzle;

public interface PuzzleLayout {
    int getAreaCount();
}
