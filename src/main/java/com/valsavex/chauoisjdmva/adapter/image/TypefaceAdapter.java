/*
 * Shows each typeface as a numbered sample label drawn in that typeface, with the selected one
 * highlighted.
 */
package com.valsavex.chauoisjdmva.adapter.image;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.adapter.SingleChoiceAdapter;

/**
 * The fonts, each shown as a sample in its own typeface; one is selected.
 */
public class TypefaceAdapter extends SingleChoiceAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {
        // Starts with no typefaces; the data is supplied after construction.
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {
        TextView title = holder.getView(R.id.title);
        // The label number is the position plus one, so position 0 reads "字体1".
        title.setText("字体" + (getItemPosition(item) + 1));
        title.setTypeface(item);
        // The selected state lets the item layout style the chosen font's label.
        title.setSelected(getItemPosition(item) == selectedPosition);
    }
}
