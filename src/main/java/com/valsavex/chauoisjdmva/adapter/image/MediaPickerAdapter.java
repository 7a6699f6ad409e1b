/*
 * Shows each picked media item's picture in a grid or list row, loaded by path through Glide.
 */
package com.valsavex.chauoisjdmva.adapter.image;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.valsavex.chauoisjdmva.R;

/**
 * The chosen pictures, each with a delete button (child iv_item2).
 */
public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediaPickerAdapter() {
        // Starts empty; items are supplied after construction.
        super(R.layout.item_picked_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // Only iv_item1 is bound here; the delete child needs no per-item data.
        Glide.with(getContext()).load(item.getPath()).into((android.widget.ImageView) holder.getView(R.id.iv_item1));
    }
}
