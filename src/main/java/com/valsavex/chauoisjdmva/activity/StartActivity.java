/*
 * Decides at launch whether to wait on the privacy dialog or go straight to LauncherActivity. When
 * PrivacyDialog.showIfNeeded returns true, the callback decides: agree opens LauncherActivity and
 * disagree only finishes. When it returns false, LauncherActivity opens at once; in every path
 * this screen finishes.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Intent;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.base.BaseActivity;
import com.valsavex.chauoisjdmva.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {

        if (!PrivacyDialog.showIfNeeded(this, new PrivacyDialog.Callback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();

        }

    }
}
