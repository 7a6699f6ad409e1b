/*
 * Shows sticker types as icons, swapping in each type's checked icon for the selected row.
 */
package com.valsavex.chauoisjdmva.adapter.sticker;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.adapter.SingleChoiceAdapter;
import com.valsavex.chauoisjdmva.entity.StickerModel;

/**
 * The sticker types (StickerModel.getStickerTypeModel); the selected one (-1 = none) shows its
 * checked icon.
 */
public class StickerTypeAdapter extends SingleChoiceAdapter<StickerModel, BaseViewHolder> {

    public StickerTypeAdapter() {
        super(R.layout.item_icon, StickerModel.getStickerTypeModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        // The selected row shows getCheckIcon, and every other row shows getIcon.
        holder.setImageResource(R.id.icon, getItemPosition(item) == selectedPosition ? item.getCheckIcon() : item.getIcon());
    }
}
