/*
 * Assigns rvFun and flFeed from the inflated view by id; findRequiredViewAsType throws if either
 * view is missing or of another type.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavex.chauoisjdmva.R;

public class ImageEditFragment_ViewBinding implements Unbinder {
    public ImageEditFragment_ViewBinding(ImageEditFragment target, View source) {
        target.rvFun = Utils.findRequiredViewAsType(source, R.id.rv_fun, "field 'rvFun'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
