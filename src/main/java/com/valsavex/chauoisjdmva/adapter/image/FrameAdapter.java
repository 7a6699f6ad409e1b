package com.valsavex.chauoisjdmva.adapter.image;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syneno.util.StickerResources;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.b.SingleChoiceAdapter;
import com.valsavex.chauoisjdmva.entity.LightModel;

/**
 * The frames (StickerResources.secondaryLightModels); the selected one (-1 = none) shows its selected icon.
 */
public class FrameAdapter extends SingleChoiceAdapter<LightModel, BaseViewHolder> {

    public FrameAdapter() {
        super(R.layout.item_icon, StickerResources.secondaryLightModels());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.icon, getItemPosition(item) == selectedPosition ? item.getSelectedIcon() : item.getIcon());
    }
}
