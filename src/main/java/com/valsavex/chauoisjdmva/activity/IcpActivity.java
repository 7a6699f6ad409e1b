/*
 * Shows the activity_icp layout under a top bar titled ICP备案, whose back button finishes the
 * activity.
 */
package com.valsavex.chauoisjdmva.activity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.base.BaseActivity;

/**
 * The app's ICP filing information.
 */
public class IcpActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        // All filing text comes from this layout; the code sets none.
        return R.layout.activity_icp;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("ICP备案");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }
}
