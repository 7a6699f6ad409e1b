/*
 * Started through Companion.start with a scan type and a picture path. It shows the picture, sends
 * its Base64 from AccurateOcr.readBase64 to ImageClassifier.classify, and parses the JSON reply
 * with Gson into a RecognitionResult whose items fill RecognitionResultAdapter. The state line
 * goes from 识别中... to the error text, 未识别到内容 or 识别结果.
 */
package com.valsavex.chauoisjdmva.activity.extract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.adapter.RecognitionResultAdapter;
import com.valsavex.chauoisjdmva.entity.BaikeInfo;
import com.valsavex.chauoisjdmva.entity.RecognitionResult;
import com.valsavex.chauoisjdmva.ocr.AccurateOcr;
import com.valsavex.chauoisjdmva.ocr.ImageClassifier;
import com.valsavex.chauoisjdmva.ocr.OcrCallback;

/**
 * Recognition (scan types 1 and 3): lists what ImageClassifier finds in the picture; an item with
 * baike text opens it in BaikeActivity.
 */
public final class ScanNext1Activity extends BaseActivity {
    /**
     * A Java singleton in the shape of a Kotlin companion, so callers write
     * ScanNext1Activity.Companion.start(...), as BaikeActivity is started below.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void start(Context context, int type, String path) {
            context.startActivity(new Intent(context, ScanNext1Activity.class).putExtra("Type", type).putExtra("Path", path));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_next1;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // Type 3 gets the baike title; any other type, including the default 1 when the extra is
        // missing, gets the general title.
        topBar.setTitle(getIntent().getIntExtra("Type", 1) == 3 ? "百科识图" : "通用识别");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        String path = getIntent().getStringExtra("Path");
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_picture));
        TextView state = findViewById(R.id.tv_state);
        state.setText("识别中...");
        RecognitionResultAdapter adapter = new RecognitionResultAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            // A tap on an item without baike info, or with an empty description, does nothing.
            BaikeInfo baike = adapter.getItem(position).getBaike_info();
            if (baike != null && !TextUtils.isEmpty(baike.getDescription())) {
                BaikeActivity.Companion.start(context, baike.getDescription());
            }
        });
        ((RecyclerView) findViewById(R.id.rv)).setAdapter(adapter);
        ImageClassifier.classify(this, AccurateOcr.readBase64(path), new OcrCallback() {
            @Override
            public void onError(String msg) {
                state.setText(msg);
            }

            @Override
            public void onSuccess(String result) {
                // onSuccess receives the raw reply text, which Gson maps onto RecognitionResult.
                RecognitionResult recognition = new Gson().fromJson(result, RecognitionResult.class);
                adapter.setList(recognition.getResult());
                // An empty result list still replaces the adapter's list and shows 未识别到内容.
                state.setText(recognition.getResult().isEmpty() ? "未识别到内容" : "识别结果");
            }
        });
    }
}
