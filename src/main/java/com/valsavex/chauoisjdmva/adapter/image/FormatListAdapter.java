/*
 * Shows each format string as one row of the platform's simple_list_item_1 layout, in the list's
 * order.
 */
package com.valsavex.chauoisjdmva.adapter.image;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The output formats in a popup list.
 */
public class FormatListAdapter extends ArrayAdapter<String> {

    public FormatListAdapter(Context context, List<String> formats) {
        super(context, android.R.layout.simple_list_item_1, formats);
    }
}
