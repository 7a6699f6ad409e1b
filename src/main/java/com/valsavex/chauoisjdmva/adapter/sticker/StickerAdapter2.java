/*
 * Shows a list of sticker drawables, each item being a resource id set straight onto the icon.
 */
package com.valsavex.chauoisjdmva.adapter.sticker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;

/**
 * The stickers of a type, as drawable ids.
 */
public class StickerAdapter2 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter2() {
        super(R.layout.item_icon);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The Integer unboxes to the drawable resource id passed to setImageResource.
        holder.setImageResource(R.id.icon, item);
    }
}
