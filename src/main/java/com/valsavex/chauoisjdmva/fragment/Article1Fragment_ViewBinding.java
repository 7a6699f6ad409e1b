/*
 * Assigns the fragment's flFeed and rv fields from the inflated view by id. findRequiredViewAsType
 * throws if a view is missing or of another type, so a layout change shows up at bind time rather
 * than as a null field later.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavex.chauoisjdmva.R;

public class Article1Fragment_ViewBinding implements Unbinder {
    public Article1Fragment_ViewBinding(Article1Fragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }



    @Override
    public void unbind() {
    }
}
