/*
 * Shows light models as icons, swapping in the selected icon for the one row at selectedPosition.
 */
package com.valsavex.chauoisjdmva.adapter.image;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syneno.util.StickerResources;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.adapter.SingleChoiceAdapter;
import com.valsavex.chauoisjdmva.entity.LightModel;

import java.util.List;

/**
 * The light effects (StickerResources.lightModels); the selected one (-1 = none) shows its selected icon.
 */
public class LightAdapter extends SingleChoiceAdapter<LightModel, BaseViewHolder> {

    public LightAdapter() {
        this(StickerResources.lightModels());
    }

    /**
     * Lets subclasses such as FrameAdapter supply their own model list while keeping this binding.
     */
    protected LightAdapter(List<LightModel> models) {
        super(R.layout.item_icon, models);
        // Nothing is selected at first, so every row shows its plain icon.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.icon, getItemPosition(item) == selectedPosition ? item.getSelectedIcon() : item.getIcon());
    }
}
