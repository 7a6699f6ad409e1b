/*
 * Base for the app's QMUI fragments: O inflates getLayoutId with the host activity, binds
 * ButterKnife to the new view and calls initViews, while Z calls initData once per fragment
 * instance. onDestroy unregisters from the default EventBus if registered and cancels any dialogs
 * held.
 */
package com.valsavex.chauoisjdmva.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * True until the first Z call, so initData runs once even if O builds the view again.
     */
    private boolean needsInit = true;

    @Override
    protected View O() {
        // Set here, so activity and context stay null until O runs; gotoActivity builds its Intent
        // from activity.
        activity = getActivity();
        context = getContext();
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied against a parent.
        View v = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    protected void Z(View view) {
        super.Z(view);
        if (needsInit) {
            initData();
            needsInit = false;
        }
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    public void gotoActivity(Class<?> clazz) {
        startActivity(new Intent(activity, clazz));
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    protected FragmentActivity activity;
    protected Context context;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 goes to onSystemPermissionBack after the superclass handles the
        // result.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
