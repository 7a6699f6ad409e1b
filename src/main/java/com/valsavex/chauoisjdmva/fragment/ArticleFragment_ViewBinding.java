/*
 * Assigns rv, flFeed and photoButton from the inflated view by id. findRequiredViewAsType throws
 * when a view is missing or of another type; the quoted text only names the field in that error
 * message.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavex.chauoisjdmva.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.photoButton = Utils.findRequiredViewAsType(source, R.id.xj, "field 'xj'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
