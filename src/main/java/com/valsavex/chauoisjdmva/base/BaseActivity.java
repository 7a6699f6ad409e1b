/*
 * Base for the app's activities, with setup driven from onCreate: it sets the status bar mode from
 * useLightStatusBar, plays the push-left enter animation, calls initBeforeContent, inflates
 * getLayoutId, binds ButterKnife and finally calls initViews, so subclasses fill in those hooks
 * rather than override onCreate. Two dialog slots are kept: tipDialog for short tips that close
 * themselves after 1000 ms, and progressDialog for one loading dialog at a time. onDestroy
 * unregisters the activity from the default EventBus if it registered, and cancels both dialogs.
 */
package com.valsavex.chauoisjdmva.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.e_2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valsavex.chauoisjdmva.R;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends e_2 {

    /**
     * Latest tip from showTipWithDelay or showErrorTipWithDelay; each new tip replaces it after
     * closing the old one.
     */
    private QMUITipDialog tipDialog;
    /**
     * At most one loading dialog; every show method dismisses the current one before creating its
     * replacement.
     */
    private QMUITipDialog progressDialog;
    /**
     * Both are set to this in onCreate, so they are null before it runs.
     */
    protected BaseActivity activity;
    protected Context context;

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after ButterKnife.bind, so bound view fields are already set.
     */
    protected abstract void initViews();

    protected boolean useLightStatusBar() {
        return true;
    }

    protected void onPreInit() {

    }

    /**
     * Runs before setContentView, with context and activity already set.
     */
    protected void initBeforeContent() {

    }

    /**
     * Does nothing unless the tip is still showing, so the delayed call is harmless after an
     * earlier dismissal; the field keeps the dialog until it is replaced or cancelled in
     * onDestroy.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Shows a fail-icon tip and dismisses it 1000 ms later through the view's message queue, so
     * view must be non-null and attached. Only the latest tip is held in tipDialog, so a tip
     * still shown is dismissed first.
     */
    protected void showTipWithDelay(View view, String tip) {
        dismissTip();
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        tipDialogBuilder.setTipWord(tip);
        this.tipDialog = tipDialogBuilder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTip, 1000);
    }

    /**
     * Uses create() with the builder's default cancel behavior, unlike showProgressNotCancelable,
     * which passes false.
     */
    protected void showProgress(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        tipDialogBuilder.setTipWord(msg);
        progressDialog = tipDialogBuilder.create();
        progressDialog.show();
    }

    /**
     * Loading dialog with an empty message that cannot be cancelled.
     */
    protected void showDefaultProgress() {
        showProgressNotCancelable("");
    }

    protected void showProgressNotCancelable(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        tipDialogBuilder.setTipWord(msg);
        progressDialog = tipDialogBuilder.create(false);
        progressDialog.show();
    }

    /**
     * Keeps the reference, so a later show call or onDestroy still reaches the dismissed dialog.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow as showTipWithDelay, with the info icon instead of the fail icon.
     */
    protected void showErrorTipWithDelay(View view, String tip) {
        dismissTip();
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        tipDialogBuilder.setTipWord(tip);
        this.tipDialog = tipDialogBuilder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTip, 1000);
    }

    /**
     * Hook for results with request code 1025; the default only prints a line.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animations replace the default close transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code go only to the superclass.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return false from useLightStatusBar to take the dark status bar instead of the light one.
        if (useLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        this.context = this;
        this.activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        initBeforeContent();
        // The layout must be set before ButterKnife.bind can find views, and bind must run before
        // initViews uses them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only an activity that registered itself is unregistered, so subclasses that never use
        // EventBus skip this.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancelling both dialogs here drops them together with the activity instead of leaving
        // them showing.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
