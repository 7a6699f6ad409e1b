/*
 * Lets the user rotate, mirror and reset one picture, then save it. After the bitmap loads, the
 * loaded original and a working bitmap are kept. Each button builds a new working bitmap from the
 * current one and shows it in the PhotoView, so edits stack up until reset. The confirm button
 * saves the working bitmap on a worker. The "Flag" extra then decides whether the path goes back
 * to the caller or on to PsSaveActivity.
 */
package com.valsavex.chauoisjdmva.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.syneno.util.BitmapUtils;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PsRotateActivity extends PsBaseActivity {
    
    private int flag = -1;
    /**
     * mOriginalBitmap holds the loaded picture and is only used by reset. mBitmap is the current
     * picture that every transform reads and replaces, and the one that gets saved.
     */
    private Bitmap mOriginalBitmap;
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_rotate;
    }

    @Override
    protected void initViews() {
        if (readPictureOrFinish()) return;
        flag = getIntent().getIntExtra("Flag", -1);

        ((QMUITopBarLayout) findView(ViewIds.topBar)).setTitle("旋转");
        ((QMUITopBarLayout) findView(ViewIds.topBar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(v -> finish());

        ((QMUITopBarLayout) findView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(v -> saveRotatedImage());

        loadBitmap(it -> {
            mOriginalBitmap = it;
            mBitmap = Bitmap.createBitmap(mOriginalBitmap);
            ((PhotoView) findView(ViewIds.photoView)).setImageBitmap(mBitmap);
            return Unit.INSTANCE;
        }, () -> {
            showTipWithDelay(findView(ViewIds.topBar), "图片错误");
            return Unit.INSTANCE;
        });
        findView(ViewIds.resetButton).setOnClickListener(v -> {
            // Reset points mBitmap at the original object itself. This is possible because the
            // transforms always return new bitmaps and never touch their input.
            mBitmap = mOriginalBitmap;
            ((PhotoView) findView(ViewIds.photoView)).setImageBitmap(mBitmap);
        });
        findView(ViewIds.rotateButton).setOnClickListener(v -> {
            // Each click passes -90 to BitmapUtils.rotate on the current bitmap, so rotations stack on
            // any earlier rotation or flip.
            mBitmap = BitmapUtils.rotate(mBitmap, -90);
            ((PhotoView) findView(ViewIds.photoView)).setImageBitmap(mBitmap);
        });
        findView(ViewIds.flipHorizontalButton).setOnClickListener(v -> {
            mBitmap = flipHorizontal(mBitmap);
            ((PhotoView) findView(ViewIds.photoView)).setImageBitmap(mBitmap);
        });
        findView(ViewIds.flipVerticalButton).setOnClickListener(v -> {
            mBitmap = flipVertical(mBitmap);
            ((PhotoView) findView(ViewIds.photoView)).setImageBitmap(mBitmap);
        });
    }

    private void saveRotatedImage() {
        // The current mBitmap is saved even if nothing was changed. A flag of -1 returns the path
        // as a result, and any other value opens PsSaveActivity.
        showDefaultProgress();
        // Save on a background thread, then hand the result over on the UI thread
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, () -> {
            final String picture = BitmapUtils.saveBitmapTo(context, mBitmap, App.getInstance().getSavePath());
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
    }

    /**
     * Scaling x by -1 mirrors the whole bitmap left to right. createBitmap covers the full w×h
     * area with filtering on and returns a new bitmap of the same size, e.g. 400×300 stays
     * 400×300. With no picture loaded there is nothing to flip, and null is returned as
     * BitmapUtils.rotate does.
     */
    private Bitmap flipHorizontal(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        final int w = bmp.getWidth();
        final int h = bmp.getHeight();

        final Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }

    /**
     * Same as flipHorizontal, but y is scaled by -1, which mirrors the bitmap top to bottom.
     */
    private Bitmap flipVertical(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        final int w = bmp.getWidth();
        final int h = bmp.getHeight();

        final Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() { }

        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsRotateActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }

        // Starts the activity with the picture and flag as extras
        public final void startWithFlag(Context context, String picture, int flag) {
            // A null context makes this a no-op. Otherwise both extras are passed, so the started
            // screen takes the PsSaveActivity path unless flag is -1.
            if (context != null) {
                org.jetbrains.anko.b.a.c(context, PsRotateActivity.class, new Pair[]{TuplesKt.to("Picture", picture),
                        TuplesKt.to("Flag", flag)});
            }
        }
    }

    public Map<Integer, View> views = new LinkedHashMap<>();

    // Looks up a view by id and caches it
    public View findView(int id) {
        // Views that are found are kept in the map by id, while missing ones are not, so a null
        // result is looked up again next time.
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
