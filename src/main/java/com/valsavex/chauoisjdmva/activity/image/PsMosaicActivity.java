/*
 * Hosts a mosaic editor for a single picture, inside the shared PsBaseActivity flow. initViews
 * reads the picture, wires the top bar and controls, then loads the bitmap and fits a MosaicView
 * to it, keeping its aspect ratio. Confirming runs onConfirmed, which posts saveMosaic. That
 * method writes the view's bitmap to the app save path on a worker, then either returns the file
 * path to the caller or opens PsSaveActivity, depending on flag. Views are looked up through the
 * findView cache.
 */
package com.valsavex.chauoisjdmva.activity.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.syneno.util.BitmapUtils;
import com.zero.magicshow.widget.MosaicView;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PsMosaicActivity extends PsBaseActivity {
    
    /**
     * Read from the "Flag" extra and left at -1 when the extra is absent. This Launcher never sets
     * it, so a save from there returns the picture to the caller as a result instead of opening
     * PsSaveActivity.
     */
    private int flag = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_mosaic;
    }

    @Override
    protected void initViews() {
        // When readPictureOrFinish returns true, the rest of the setup is skipped and no listener
        // is attached.
        if (readPictureOrFinish()) return;
        flag = getIntent().getIntExtra("Flag", -1);

        ((QMUITopBarLayout) findView(ViewIds.topBar)).setTitle("马赛克");
        ((QMUITopBarLayout) findView(ViewIds.topBar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(v -> finish());

        ((QMUITopBarLayout) findView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(v -> showAdThen(this::onConfirmed));

        // On success the bitmap goes to showPicture for sizing and display. On failure only a tip
        // is shown and the screen stays open, so the controls still work on an empty view.
        loadBitmap(it -> {
            showPicture(it);
            return Unit.INSTANCE;
        }, () -> {
            showTipWithDelay(findView(ViewIds.topBar), "图片错误");
            return Unit.INSTANCE;
        });

        ((SeekBar) findView(ViewIds.mosaicSizeSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The label follows every drag step and shows progress plus 10, e.g. progress 0 shows
            // 10 and progress 40 shows 50. The view's size is only applied when the drag ends, in
            // onStopTrackingTouch, with the same +10 offset.
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findView(ViewIds.mosaicSizeText)).setText(String.valueOf(progress + 10));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MosaicView) findView(ViewIds.mosaicView)).setMosaicSize(((SeekBar) findView(ViewIds.mosaicSizeSeekBar)).getProgress() + 10f);
            }
        });
        findView(ViewIds.mosaicActionButton).setOnClickListener(v -> ((MosaicView) findView(ViewIds.mosaicView)).w());
        findView(ViewIds.mosaicSecondActionButton).setOnClickListener(v -> ((MosaicView) findView(ViewIds.mosaicView)).p());
    }

    @Override
    protected void onConfirmed() {
        super.onConfirmed();
        // saveMosaic is posted to the top bar's message queue, so it runs after the current
        // UI-thread work, including super.onConfirmed(), has finished.
        findView(ViewIds.topBar).post(this::saveMosaic);
    }

    private void saveMosaic() {
        // When u() returns false, the activity just finishes: no file is written and no result is
        // set.
        if (((MosaicView) findView(ViewIds.mosaicView)).u()) {
            showDefaultProgress();
            // Save on a background thread, then hand the result over on the UI thread
            kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, () -> {
                // The bitmap is read from the view on the worker thread. The resulting path is
                // captured for the UI-thread block, which must dismiss the progress dialog before
                // finishing.
                final String picture = BitmapUtils.saveBitmapTo(context, ((MosaicView) findView(ViewIds.mosaicView)).getImageBitmap(), App.getInstance().getSavePath());
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (flag == -1) {
                        setResult(RESULT_OK, createResultIntent(picture));
                    } else {
                        PsSaveActivity.Companion.start(activity, picture);
                    }
                    finish();
                });
                return Unit.INSTANCE;
            });
        } else {
            finish();
        }
    }

    private void showPicture(Bitmap resource) {
        // Posting defers the work until the container has been laid out, so getWidth and getHeight
        // return its real size rather than 0.
        findView(ViewIds.mosaicContainer).post(() -> {
            // Fit the mosaic view into the container, keeping the picture's aspect ratio
            final ViewGroup.LayoutParams layoutParams = findView(ViewIds.mosaicView).getLayoutParams();
            final float picScale = (float) resource.getWidth() / resource.getHeight();
            final View panel = findView(ViewIds.mosaicContainer);
            final float panelScale = (float) panel.getWidth() / panel.getHeight();
            // A wider picture fills the width, otherwise the height. E.g. with a 1080×1500 panel
            // (ratio 0.72), a 2000×1000 picture (ratio 2.0) becomes 1080×540, and a 1000×2000
            // picture (ratio 0.5) becomes 750×1500.
            if (picScale > panelScale) {
                layoutParams.width = panel.getWidth();
                layoutParams.height = (int)(panel.getWidth() / picScale);
            } else {
                layoutParams.width = (int) (panel.getHeight() * picScale);
                layoutParams.height = panel.getHeight();
            }
            findView(ViewIds.mosaicView).setLayoutParams(layoutParams);
            ((MosaicView) findView(ViewIds.mosaicView)).setImageBitmap(resource);
        });
    }

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() { }

        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsMosaicActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }
    }

    public Map<Integer, View> views = new LinkedHashMap<>();

    // Looks up a view by id and caches it
    public View findView(int id) {
        // Only non-null results are stored, so an id with no view is searched again on every call.
        Map<Integer, View> map = views;
        View res = map.get(id);
        if (res == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(id, found);
                res = found;
            } else {
                res = null;
            }
        }
        return res;
    }
}
