package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valsavex.chauoisjdmva.R;

/**
 * Binds the four views Page2Fragment uses. qib1 gets no listener here; Page2Fragment sets it in
 * initViews. A missing id or wrong type throws when binding.
 */
public class Page2Fragment_ViewBinding implements Unbinder {
    public Page2Fragment_ViewBinding(Page2Fragment target, View source) {
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
        target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", ImageView.class);
    }


    @Override
    public void unbind() {
    }
}
