/*
 * Binds ToolActivity's views: it looks up topBar and qib2 by id and casts them into the target's
 * fields. Clicks on both qib2 and qib1 go to the same onClick through DebouncingOnClickListener.
 * Missing ids fail during binding rather than later.
 */
package com.valsavex.chauoisjdmva.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;

public class ToolActivity_ViewBinding implements Unbinder {
    public ToolActivity_ViewBinding(final ToolActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The description string names both the field and the method, so a lookup error reports
        // every binding that depends on this id.
        View view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
        target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // qib1 has no field; its view is found only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nothing is released, so the target's fields keep their view references.
     */
    @Override
    public void unbind() {
    }
}
