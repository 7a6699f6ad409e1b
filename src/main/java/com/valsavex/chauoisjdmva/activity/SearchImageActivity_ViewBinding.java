/*
 * Sets SearchImageActivity's rv and topBar fields from the views with those ids under source. A
 * missing or wrongly typed view makes the lookup throw, and unbind clears nothing.
 */
package com.valsavex.chauoisjdmva.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;

public class SearchImageActivity_ViewBinding implements Unbinder {
  public SearchImageActivity_ViewBinding(SearchImageActivity target, View source) {
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

    @Override
    public void unbind() {
    }
}
