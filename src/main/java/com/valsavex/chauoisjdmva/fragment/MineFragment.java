/*
 * A page with a toggle for personalised ads and a feedback panel that slides up from the bottom.
 * The toggle reads AdSdkManager.isPersonalAdsOpen() both in initViews and on each tap, so the icon
 * follows the stored setting rather than a local flag. Every click listed in @OnClick arrives at
 * viewClick, which switches on the view id. Some ids open other screens, qib_advice slides the
 * panel in, and qib_close or a confirmed submit clear the text and slide the panel out.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.IcpActivity;
import com.valsavex.chauoisjdmva.activity.PrivacyActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.ad.AdSdkManager;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.WHITE);
        // The icon is chosen from AdSdkManager each time the views are set up, so it matches the
        // setting on every visit.
        if (AdSdkManager.isPersonalAdsOpen()) {
            // 页面初始化时代码
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.tv_icp, R.id.qib_close, R.id.qib_submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // 用户点击事件时进行动态切换
                if (AdSdkManager.isPersonalAdsOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalAdsEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalAdsEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_advice:
                showAdvice(clAdvice);
                break;
            case R.id.tv_icp:
                Intent intent = new Intent(context, IcpActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_close:
                // Clearing before hiding means the next showAdvice starts with an empty box.
                etDes.setText("");
                hideAdvice(clAdvice);
                break;
            case R.id.qib_submit:
                QMUIDialog.MessageDialogBuilder dialog;
                QMUIDialogAction.ActionListener callback;
                // trim() makes whitespace-only input count as empty: "   " shows the prompt
                // dialog, whose button only dismisses it, and the panel stays open.
                if (etDes.getText().toString().trim().isEmpty()) {
                    dialog = new QMUIDialog.MessageDialogBuilder(activity);
                    dialog.setMessage("请多写几个字呗~");
                    callback = (dialog1, which) -> dialog1.dismiss();
                } else {
                    dialog = new QMUIDialog.MessageDialogBuilder(activity);
                    dialog.setMessage("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
                    // Only this dialog's button hides the panel and clears the text; the other
                    // branch's button just dismisses.
                    callback = (dialog1, which) -> onSubmitConfirmed(dialog1, which);
                }
                // Both branches share one button label; only the callback differs.
                dialog.addAction("确定", callback);
                dialog.show();
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            default:
                break;

        }
    }

    /**
     * Runs when the user confirms the feedback dialog. It slides the panel out and clears the text
     * before closing the dialog.
     */
    private void onSubmitConfirmed(QMUIDialog dialog, int which) {
        hideAdvice(clAdvice);
        etDes.setText("");
        dialog.dismiss();
    }

    /**
     * Slides the panel up from the bottom over 500 ms and sets it VISIBLE when the animation ends.
     */
    private void showAdvice(View view) {
        QMUIViewHelper.slideIn(view, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true, QMUIDirection.BOTTOM_TO_TOP);
    }

    /**
     * Slides the panel down over 200 ms; unlike showAdvice, this method sets no visibility itself
     * because its listener is empty.
     */
    private void hideAdvice(View view) {
        QMUIViewHelper.slideOut(view, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true, QMUIDirection.TOP_TO_BOTTOM);
    }
}
