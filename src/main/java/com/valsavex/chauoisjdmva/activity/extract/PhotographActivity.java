/*
 * A picture reaches onPictureTaken from two places: the CameraCallback after a capture and the
 * album picker launched through MediaPickerContract. onPictureTaken displays the picture and sends
 * its Base64 to AccurateOcr. On success, bestMatch searches the question bank and show writes the
 * question, the lettered options and the answer into three text views; errors go into the question
 * view.
 */
package com.valsavex.chauoisjdmva.activity.extract;

import android.view.TextureView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.entity.Question;
import com.valsavex.chauoisjdmva.ocr.AccurateOcr;
import com.valsavex.chauoisjdmva.ocr.OcrCallback;
import com.valsavex.chauoisjdmva.view.camera.CameraManager;

import f.c.a.a.i.i_2;
import f.e.a.i0;

import java.util.List;

/**
 * 拍照答题: a photo of a question (taken here or picked from the album) is read with AccurateOcr,
 * and the question of Question.getData() whose text it holds best is shown with its options and
 * right answer.
 */
public class PhotographActivity extends BaseActivity implements CameraManager.CameraCallback {
    /**
     * Both permissions are passed to i_2.c before a capture, and both must pass i0.f for the
     * camera to start on open.
     */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private CameraManager camera;
    private TextView questionText;
    private TextView optionsText;
    private TextView answerText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photograph;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("拍照答题");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        questionText = findViewById(R.id.tv_question);
        optionsText = findViewById(R.id.tv_options);
        answerText = findViewById(R.id.tv_answer);
        // Otherwise camera stays null, and the first capture tap's lambda creates it instead of
        // taking a picture; later taps call takePicture.
        if (i0.f(activity, PERMISSIONS[0]) && i0.f(activity, PERMISSIONS[1])) {
            startCamera();
        }
        ActivityResultLauncher<MediaPickerParameter> picker = registerForActivityResult(new MediaPickerContract(), result -> {
            // Only when isPicker() is true is the first chosen path handled exactly like a photo.
            if (result.isPicker()) {
                onPictureTaken(result.getFirstPath());
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(view -> picker.launch(new MediaPickerParameter().image()));
        findViewById(R.id.btn_capture).setOnClickListener(view -> i_2.c(activity, getString(R.string.permission_camera_storage), () -> {
            if (camera == null) {
                startCamera();
            } else {
                camera.takePicture();
            }
        }, PERMISSIONS));
    }

    @Override
    protected void startCamera() {
        camera = new CameraManager(this, (TextureView) findViewById(R.id.textureView));
        camera.setCallback(this);
    }

    @Override
    public void onPictureTaken(String path) {
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_picture));
        // The old options and answer are cleared, so a failed or pending request never shows a
        // previous result.
        questionText.setText("识别中...");
        optionsText.setText("");
        answerText.setText("");
        AccurateOcr.recognize(this, AccurateOcr.readBase64(path), new OcrCallback() {
            @Override
            public void onError(String msg) {
                questionText.setText(msg);
            }

            @Override
            public void onSuccess(String text) {
                show(bestMatch(text, Question.getData()));
            }
        });
    }

    @Override
    public void onCameraError() {
        showTipWithDelay(findViewById(R.id.btn_capture), "拍摄异常！");
    }

    private void show(Question question) {
        if (question == null) {
            questionText.setText("没有找到匹配的题目");
            return;
        }
        // Empty slots stay in the array, so each index still matches its letter.
        String[] options = {question.An1, question.An2, question.An3, question.An4};
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && !options[i].isEmpty()) {
                // The letter comes from the slot, not the line count: with An2 empty, An3 is still
                // labelled C. A newline goes only between lines.
                lines.append(lines.length() == 0 ? "" : "\n").append((char) ('A' + i)).append(". ").append(options[i]);
            }
        }
        questionText.setText(question.Question);
        optionsText.setText(lines);
        // The answer letter's offset from 'A' picks the option; for example, "C" gives 2 and so
        // An3.
        int right = question.getAnswerTrue().charAt(0) - 'A';
        answerText.setText("正确答案：" + question.getAnswerTrue() + ". " + options[right]);
    }

    /**
     * The question most of whose character pairs the text holds, letters and digits only; none
     * when no question has at least half of its pairs there.
     */
    static Question bestMatch(String text, List<Question> questions) {
        // Both sides keep only letters and digits, so spacing and punctuation in the OCR text do
        // not matter.
        String seen = text.replaceAll("[^\\p{L}\\p{N}]", "");
        Question best = null;
        // A score must beat 0.49, so a question with half its pairs found (0.5) can win. On a tie
        // the earlier question is kept, since the comparison is strict.
        double bestScore = 0.49;
        for (Question question : questions) {
            String wanted = question.Question.replaceAll("[^\\p{L}\\p{N}]", "");
            int found = 0;
            // Every adjacent pair counts, repeats included; for example, "abcde" gives ab, bc, cd
            // and de.
            for (int i = 0; i + 1 < wanted.length(); i++) {
                if (seen.contains(wanted.substring(i, i + 2))) {
                    found++;
                }
            }
            // found is divided by the number of pairs, so 2 of 4 found scores 0.5. A question
            // under two characters scores 0 and never wins.
            double score = wanted.length() < 2 ? 0 : found / (double) (wanted.length() - 1);
            if (score > bestScore) {
                best = question;
                bestScore = score;
            }
        }
        return best;
    }
}
