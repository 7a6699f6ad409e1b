package com.valsavex.chauoisjdmva.b.o;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.StickerModel;

/**
 * The mask shapes (StickerModel.getMaskShapeModel); the selected one (-1 = none) is highlighted.
 */
public class StickerAdapter extends BaseQuickAdapter<StickerModel, BaseViewHolder> {
    private int selectedPosition = -1;

    public StickerAdapter() {
        super(R.layout.item_icon, StickerModel.getMaskShapeModel());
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
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.icon, item.getIcon());
        holder.getView(R.id.icon).setSelected(getItemPosition(item) == selectedPosition);
    }
}
