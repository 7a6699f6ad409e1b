/*
 * Started through Companion.start with a picture path. It shows the picture, sends its Base64 to
 * AccurateOcr.recognize and writes the outcome into tv_text, which reads 识别中... until then. Only
 * non-empty text is saved as a Log1Model, and NoteActivity lists these rows.
 */
package com.valsavex.chauoisjdmva.activity.extract;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.entity.Log1Model;
import com.valsavex.chauoisjdmva.ocr.AccurateOcr;
import com.valsavex.chauoisjdmva.ocr.OcrCallback;

import java.util.Date;

/**
 * Text extraction: shows the picture and the text AccurateOcr finds in it, and keeps that text as
 * a note. A failed request shows the error text instead.
 */
public final class ScanNext2Activity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void start(Context context, String path) {
            context.startActivity(new Intent(context, ScanNext2Activity.class).putExtra("Path", path));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_next2;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("文字提取");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        String path = getIntent().getStringExtra("Path");
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_picture));
        TextView text = findViewById(R.id.tv_text);
        text.setText("识别中...");
        // The callbacks write straight into the text view captured above.
        AccurateOcr.recognize(this, AccurateOcr.readBase64(path), new OcrCallback() {
            @Override
            public void onError(String msg) {
                text.setText(msg);
            }

            @Override
            public void onSuccess(String result) {
                String words = result.trim();
                // Text that trims to nothing shows 未识别到文字 and saves no note.
                if (words.isEmpty()) {
                    text.setText("未识别到文字");
                    return;
                }
                text.setText(words);
                // The note keeps the picture path, the trimmed text and the current time. Each
                // successful run adds a new row, even for the same picture.
                new Log1Model(path, words, new Date()).save();
                showErrorTipWithDelay(text, "已保存到笔记");
            }
        });
    }
}
