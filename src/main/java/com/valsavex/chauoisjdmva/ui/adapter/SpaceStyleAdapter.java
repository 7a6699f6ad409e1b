package com.valsavex.chauoisjdmva.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;

import java.util.ArrayList;

/**
 * The tool strip of the frame, mask and space editors: one icon button (child qib_item) per tool.
 */
public class SpaceStyleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int spacing;

    public SpaceStyleAdapter(ArrayList<Integer> iconResIds) {
        super(R.layout.item_space_style, iconResIds);
    }

    /** The space between the tool buttons, in dp. */
    public void setSpacing(int spacingDp) {
        spacing = (int) (spacingDp * getContext().getResources().getDisplayMetrics().density);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.qib_item, item);
        View view = holder.itemView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = spacing / 2;
        params.rightMargin = spacing / 2;
        view.setLayoutParams(params);
    }
}
