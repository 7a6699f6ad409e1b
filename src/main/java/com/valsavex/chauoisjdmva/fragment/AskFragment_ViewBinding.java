/*
 * Binds cameraIcon by id and routes its clicks to AskFragment.onClick. One lookup serves both the
 * field and the listener; castView throws if the view is not an ImageView.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavex.chauoisjdmva.R;

public class AskFragment_ViewBinding implements Unbinder {
    ///ASKFragmentBinding
    public AskFragment_ViewBinding(AskFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
        target.cameraIcon = Utils.castView(view, R.id.qib1, "field 'qib1'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap reaches onClick, and thus showAd, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
