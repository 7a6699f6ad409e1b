/*
 * Single camera icon: a tap stores the view id and calls showAd, and afterAd posts
 * launchPhotograph, which starts PhotographActivity only when a tap is pending. The pending id is
 * cleared after every afterAd, so an ad shown without a tap opens nothing.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.extract.PhotographActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;

public class AskFragment extends AdFragment {
    @BindView(R.id.qib1)
    ImageView cameraIcon;

    /**
     * Holds the id of the tapped view until afterAd; -1 means nothing is pending.
     */
    private int clickedId = -1;

    private void launchPhotograph() {
        if (clickedId != -1) {
            startActivity(new Intent(context, PhotographActivity.class));
        }
        clickedId = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void afterAd() {
        cameraIcon.post(this::launchPhotograph);
    }

    @OnClick({R.id.qib1})
    public void onClick(View view) {
        clickedId = view.getId();
        showAd();
    }
}
