/*
 * Receives the whole DataModel as a Serializable extra and spreads its fields over the
 * activity_detail layout that DetailArticleActivity also uses.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.base.BaseActivity;
import com.valsavex.chauoisjdmva.entity.DataModel;

/**
 * A waymodel row: title, type and date, picture, summary and text.
 */
public class DetailGeneralActivity extends BaseActivity {

    public static void start(Context context, DataModel model) {
        context.startActivity(new Intent(context, DetailGeneralActivity.class).putExtra("model", model));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // movieType titles the bar and movieContentType fills des. The summary and text are joined
        // by a blank line, so "A" and "B" give "A\n\nB".
        topBar.setTitle(model.movieType);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(model.title);
        ((TextView) findViewById(R.id.des)).setText(model.movieContentType);
        ((TextView) findViewById(R.id.content)).setText(model.des + "\n\n" + model.content);
        // ic_empty stays while Glide loads the picture.
        Glide.with(this).load(model.img).placeholder(R.mipmap.ic_empty).into((ImageView) findViewById(R.id.img));
    }
}
