/*
 * Connects MineFragment to its inflated layout. Four views are stored in its fields, and seven
 * clickable views get listeners that all pass the clicked view to target.viewClick, which switches
 * on its id. Each lookup is required, so a missing id or a view of the wrong type makes binding
 * throw. The listeners are DebouncingOnClickListener, which drops a click that arrives while a
 * previous debounced click is still being handled. unbind() is empty, so nothing is released or
 * nulled when the fragment unbinds.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment_ViewBinding(MineFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // qib_user_notice is looked up once and used twice: it is cast into the field and given a
        // click listener, matching its two roles in MineFragment.
        View view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.clAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice, "field 'clAdvice'", ConstraintLayout.class);
        target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
        // The remaining six views are click targets only, not fields; each listener passes its
        // view through so viewClick can tell them apart by id.
        View qib_advice = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
        qib_advice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View qib_private = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        qib_private.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.viewClick(v);
          }
      });
        View qib_user = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
        qib_user.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View tv_icp = Utils.findRequiredView(source, R.id.tv_icp, "method 'viewClick'");
        tv_icp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View qib_close = Utils.findRequiredView(source, R.id.qib_close, "method 'viewClick'");
        qib_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        View qib_submit = Utils.findRequiredView(source, R.id.qib_submit, "method 'viewClick'");
        qib_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
