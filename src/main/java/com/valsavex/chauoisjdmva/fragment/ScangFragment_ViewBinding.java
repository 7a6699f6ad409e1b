/*
 * Stores the three views ScangFragment uses, the feed ad container and the two RecyclerViews, into
 * its fields from the inflated layout. A missing id or a view of another type makes binding throw,
 * and unbind() does nothing.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavex.chauoisjdmva.R;

public class ScangFragment_ViewBinding implements Unbinder {
    public ScangFragment_ViewBinding(ScangFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rvHor = Utils.findRequiredViewAsType(source, R.id.rv_hor, "field 'rvHor'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
