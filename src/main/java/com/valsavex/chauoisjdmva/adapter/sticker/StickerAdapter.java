/*
 * Shows mask shapes as icons for single selection; the chosen one is marked through the icon
 * view's selected state.
 */
package com.valsavex.chauoisjdmva.adapter.sticker;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.adapter.SingleChoiceAdapter;
import com.valsavex.chauoisjdmva.entity.StickerModel;

/**
 * The mask shapes (StickerModel.getMaskShapeModel); the selected one (-1 = none) is highlighted.
 */
public class StickerAdapter extends SingleChoiceAdapter<StickerModel, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.item_icon, StickerModel.getMaskShapeModel());
        // Nothing is selected at first.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.icon, item.getIcon());
        // Only the selected state changes, not the drawable, so the item layout's state-aware
        // resources draw the highlight.
        holder.getView(R.id.icon).setSelected(getItemPosition(item) == selectedPosition);
    }
}
