package com.valsavex.chauoisjdmva.adapter.image;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syneno.util.StickerResources;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.LightModel;

/**
 * The frames (StickerResources.secondaryLightModels); the selected one (-1 = none) shows its selected icon.
 */
public class FrameAdapter extends BaseQuickAdapter<LightModel, BaseViewHolder> {
    private int selectedPosition = -1;

    public FrameAdapter() {
        super(R.layout.item_icon, StickerResources.secondaryLightModels());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.icon, getItemPosition(item) == selectedPosition ? item.getSelectedIcon() : item.getIcon());
    }
}
