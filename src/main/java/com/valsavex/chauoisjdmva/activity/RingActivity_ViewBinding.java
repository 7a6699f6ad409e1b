/*
 * Sets RingActivity's topBar, rv, bannerView and bannerView2 fields from the views with matching
 * ids under source. A missing or wrongly typed view makes the lookup throw. unbind clears nothing,
 * so the fields keep their views after it is called.
 */
package com.valsavex.chauoisjdmva.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;

public class RingActivity_ViewBinding implements Unbinder {
  public RingActivity_ViewBinding(RingActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }

    @Override
    public void unbind() {
    }
}
