/*
 * A screen with two entries that delays navigation: a click on qib1 or qib2 stores the clicked
 * view id and calls performAction. When afterAd runs, it posts dispatchPendingClick, which opens
 * the scan screen with type 2 for qib1 or NoteActivity for qib2. The stored id is then cleared.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.activity.extract.ExtractScanActivity;

public class ToolActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib2)
    TextView qib2;

    /**
     * A value of -1 means no click is waiting. dispatchPendingClick resets the field to -1, so one
     * click opens at most one screen.
     */
    private int pendingClickId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("文字提取和笔记");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    @Override
    protected void afterAd() {
        super.afterAd();
        // The dispatch is queued on the top bar's message queue and runs after the current
        // callback returns.
        topBar.post(this::dispatchPendingClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void dispatchPendingClick() {
        if (pendingClickId != -1) {
            switch (pendingClickId){
                case R.id.qib1:
                    ExtractScanActivity.Companion.start(context, 2);
                    break;
                case R.id.qib2:
                    startActivity(new Intent(context, NoteActivity.class));
                    break;
                default:
                    break;
            }
        }
        // The id is cleared even when it matched no case, so a stale id cannot fire on a later
        // afterAd.
        pendingClickId = -1;

    }

    @OnClick({R.id.qib1, R.id.qib2})
    public void onClick(View view) {
        // The id is recorded before performAction is called, so it is already set whenever afterAd
        // dispatches it.
        pendingClickId = view.getId();
        performAction();
    }

}
