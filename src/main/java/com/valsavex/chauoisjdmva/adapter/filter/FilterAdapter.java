/*
 * Lists filter types by title for single selection, highlighting the selected row through its
 * title view's selected state.
 */
package com.valsavex.chauoisjdmva.adapter.filter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.adapter.SingleChoiceAdapter;

import image.filter.base.core.helper.type.FilterType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The filters (every FilterType but NONE, which has its own button) by name; one is selected
 * (-1 = none).
 */
public class FilterAdapter extends SingleChoiceAdapter<FilterType, BaseViewHolder> {

    public FilterAdapter() {
        this(-1);
    }

    public FilterAdapter(int selected) {
        // subList(1, length) drops the first FilterType constant, so adapter position 0 holds
        // ordinal 1. A position is always one less than the ordinal.
        super(R.layout.item_filter, new ArrayList<>(Arrays.asList(FilterType.values()).subList(1, FilterType.values().length)));
        selectedPosition = selected;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType item) {
        holder.setText(R.id.title, item.getTitle());
        // The selected state lets the item layout's drawables and colours mark the chosen filter.
        holder.getView(R.id.title).setSelected(getItemPosition(item) == selectedPosition);
    }
}
