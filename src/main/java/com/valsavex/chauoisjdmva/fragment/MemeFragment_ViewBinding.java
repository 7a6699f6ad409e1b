/*
 * Fills the six view fields MemeFragment uses from its inflated layout: the grid, the banner and
 * its indicator, the feed ad container, the search box and the search button. Every lookup is
 * required, so a missing id or a view of another type makes binding throw. No listeners are set
 * here; MemeFragment wires its own in initViews, and unbind() does nothing.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.valsavex.chauoisjdmva.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

public class MemeFragment_ViewBinding implements Unbinder {
    public MemeFragment_ViewBinding(MemeFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DrawableIndicator.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
