/*
 * Builds a fixed list of twelve puzzle templates and shows each as a short label. It tracks one
 * selected position and redraws the old and new rows when the selection changes.
 */
package com.valsavex.chauoisjdmva.adapter.image;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzle templates for 2 to 4 pictures, straight and slant; one may be selected (-1 = none).
 */
public class TemplateAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {
    /**
     * -1 means no template is chosen, and getSelectedItem then returns null.
     */
    private int selectedPosition = -1;

    public TemplateAdapter() {
        super(R.layout.item_filter, templates());
    }

    private static List<PuzzleLayout> templates() {
        List<PuzzleLayout> list = new ArrayList<>();
        // 3 counts × 2 themes × 2 kinds gives 12 templates. For example, position 5 is the slant
        // layout for 3 pictures, theme 0.
        for (int count = 2; count <= 4; count++) {
            for (int theme = 0; theme < 2; theme++) {
                list.add(new NumberStraightLayout(count, theme));
                list.add(new NumberSlantLayout(count, theme));
            }
        }
        return list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // The old row is refreshed so it drops its highlight, and the new row so it gains one.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** The selected template, or null. */
    public PuzzleLayout getSelectedItem() {
        // Any negative position counts as no selection.
        return selectedPosition < 0 ? null : getItem(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        // The cast holds because templates() adds only NumberStraightLayout and NumberSlantLayout.
        int theme = item instanceof NumberSlantLayout ? ((NumberSlantLayout) item).getTheme() : ((NumberStraightLayout) item).getTheme();
        // For example, a slant layout with 3 areas and theme 1 is labelled "3图 斜2".
        holder.setText(R.id.title, item.getAreaCount() + "图 " + (item instanceof NumberSlantLayout ? "斜" : "直") + (theme + 1));
        holder.getView(R.id.title).setSelected(getItemPosition(item) == selectedPosition);
    }
}
