/*
 * Two entry points turn different models into the same three string extras (title, img and text)
 * through open, so initViews reads only extras and never a model. The views come from
 * activity_detail, the layout DetailGeneralActivity also uses, and Glide loads the picture.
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
import com.valsavex.chauoisjdmva.data.AppUtils;
import com.valsavex.chauoisjdmva.entity.ArticleModel;
import com.valsavex.chauoisjdmva.entity.DataModel;

/**
 * An article's title, picture and text: an ArticleModel's text comes from its asset file, a cat
 * row's from its content.
 */
public class DetailArticleActivity extends BaseActivity {

    public static void startWithArticle(Context context, ArticleModel model) {
        // The asset file is read here, on the caller's thread, before the activity starts; its
        // whole text travels in the intent.
        open(context, model.title, model.img, AppUtils.readAssetText(model.filePath));
    }

    public static void startWithData(Context context, DataModel model) {
        open(context, model.title, model.img, model.content);
    }

    private static void open(Context context, String title, String img, String text) {
        context.startActivity(new Intent(context, DetailArticleActivity.class)
                .putExtra("title", title).putExtra("img", img).putExtra("text", text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("文章详情");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("text"));
        // ic_empty shows while Glide loads img.
        Glide.with(this).load(getIntent().getStringExtra("img")).placeholder(R.mipmap.ic_empty)
                .into((ImageView) findViewById(R.id.img));
    }
}
