/*
 * Loads the picture named in the launching intent into a crop view sized to fit its container. A
 * radio group switches between free cropping and several fixed ratio pairs. Confirming saves the
 * cropped image on a background thread, then, back on the UI thread, either returns the path or
 * opens PsSaveActivity, depending on the Flag extra. Data moves from initViews through loadBitmap
 * to showBitmap, and from the confirm button to saveInBackground with no intermediate step. Every
 * view lookup goes through a per-activity cache.
 */
package com.valsavex.chauoisjdmva.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.syneno.util.BitmapUtils;
import com.zero.magicshow.crop.CropImageView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PsCropActivity extends PsBaseActivity {

    /**
     * Read from the "Flag" extra in initViews. The default -1 returns the saved path as an
     * activity result; any other value opens PsSaveActivity instead.
     */
    private int flag = -1;

    public static final PsCropActivity.Companion companion = new PsCropActivity.Companion((DefaultConstructorMarker) null);

    private final void showBitmap(Bitmap bitmap) {
        PsCropActivity activity = this;
        ((FrameLayout) this.getViewById(ViewIds.imageContainer)).post(() -> {
            fitImageToBitmap(activity, bitmap);
        });
    }

    // Sizes the crop view to the bitmap's aspect ratio within the container.
    private static final void fitImageToBitmap(PsCropActivity activity, Bitmap bitmap) {
        CropImageView cropView = (CropImageView) activity.getViewById(ViewIds.cropView);
        android.view.ViewGroup.LayoutParams params = cropView.getLayoutParams();
        float ratioBitmap = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float ratioView =
                (float) ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getWidth() / (float) ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getHeight();
        // The relatively wider side decides the fit. A 3000x2000 bitmap (ratio 1.5) in a 1080x1500
        // container (ratio 0.72) gets the full width: 1080 wide and 1080 / 1.5 = 720 high. A
        // 1200x1600 bitmap (ratio 0.75) in a 1080x1600 container (ratio 0.675) also takes the
        // width branch. A ratio below the container's takes the height branch instead.
        if (ratioBitmap > ratioView) {
            params.width = ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getWidth();
            params.height = (int) ((float) ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getWidth() / ratioBitmap);
        } else {
            params.width = (int) (ratioBitmap * (float) ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getHeight());
            params.height = ((FrameLayout) activity.getViewById(ViewIds.imageContainer)).getHeight();
        }

        cropView.setLayoutParams(params);
        cropView.setImageBitmap(bitmap);
    }

    private final void saveInBackground() {
        this.showDefaultProgress();
        // Kotlin's thread helper: start immediately, non-daemon, no class loader or name, and
        // priority -1, which keeps the default. The progress dialog shown above stays up until
        // saveResult.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Saves what getCroppedImage returns rather than the whole loaded bitmap, so the
                // current crop selection determines the output. The disk write stays off the UI
                // thread.
                String path = BitmapUtils.saveBitmapTo(PsCropActivity.this.context,
                        ((CropImageView) PsCropActivity.this.getViewById(ViewIds.cropView)).getCroppedImage(),
                        App.getInstance().getSavePath());
                // saveResult touches dialogs, results and finish, so it is sent back to the UI
                // thread with the path.
                PsCropActivity.this.runOnUiThread(() -> {
                    saveResult(PsCropActivity.this, path);
                });
                return Unit.INSTANCE;
            }


            private final void saveResult(PsCropActivity activity, String picture) {
                activity.dismissProgressDialog();
                // The default flag sets RESULT_OK with an intent built from the path. Any other
                // flag starts the save screen. Both branches then finish.
                if (activity.flag == -1) {
                    activity.setResult(RESULT_OK, activity.createResultIntent(picture));
                } else {
                    PsSaveActivity.Companion.start(activity.activity, picture);
                }

                activity.finish();
            }
        });
    }

    private static final void onCancelClick(PsCropActivity activity, View it) {
        activity.finish();
    }

    private static final void onConfirmClick(PsCropActivity activity, View it) {
        // Unlike the blur screen, confirming saves at once, with no ad step or onConfirmed call.
        activity.saveInBackground();
    }

    private static final void onCropRatioChanged(PsCropActivity activity, RadioGroup group, int checkedId) {
        // rb_crop1 turns the fixed ratio off and passes no pair. Each other button turns it on and
        // passes one pair to the crop view: 10,10 / 4,3 / 4,5 / 3,2 / 2,1. An unknown ID leaves
        // the view unchanged.
        switch (checkedId) {
            case R.id.rb_crop1:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(false);
                break;
            case R.id.rb_crop2:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(true);
                ((CropImageView) activity.getViewById(ViewIds.cropView)).A(10, 10);
                break;
            case R.id.rb_crop3:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(true);
                ((CropImageView) activity.getViewById(ViewIds.cropView)).A(4, 3);
                break;
            case R.id.rb_crop4:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(true);
                ((CropImageView) activity.getViewById(ViewIds.cropView)).A(4, 5);
                break;
            case R.id.rb_crop5:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(true);
                ((CropImageView) activity.getViewById(ViewIds.cropView)).A(3, 2);
                break;
            case R.id.rb_crop6:
                ((CropImageView) activity.getViewById(ViewIds.cropView)).setFixedAspectRatio(true);
                ((CropImageView) activity.getViewById(ViewIds.cropView)).A(2, 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void initViews() {
        // Everything below runs only when readPictureOrFinish returns false. Otherwise the screen
        // is left unconfigured.
        if (!this.readPictureOrFinish()) {
            this.flag = this.getIntent().getIntExtra("Flag", -1);
            ((QMUITopBarLayout) this.getViewById(ViewIds.topBar)).setTitle("裁剪");
            PsCropActivity activity = this;
            ((QMUITopBarLayout) this.getViewById(ViewIds.topBar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
                    .setOnClickListener((v) -> {
                        onCancelClick(activity, v);
                    });
            ((QMUITopBarLayout) this.getViewById(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
                    .setOnClickListener((v) -> {
                        onConfirmClick(activity, v);
                    });
            // The success callback shows and sizes the bitmap. The failure callback shows a tip
            // anchored to the top bar, and the crop view stays empty.
            this.loadBitmap(new Function1<Bitmap, Unit>() {
                public final void accept(Bitmap it) {
                    PsCropActivity.this.showBitmap(it);
                }

                @Override
                public Unit invoke(Bitmap bitmap) {
                    this.accept(bitmap);
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PsCropActivity.this.showTipWithDelay(PsCropActivity.this.getViewById(ViewIds.topBar), "图片错误");
                    return Unit.INSTANCE;
                }
            });
            ((RadioGroup) this.getViewById(ViewIds.radioGroup)).setOnCheckedChangeListener((group, checkedId) -> {
                onCropRatioChanged(activity, group, checkedId);
            });
        }
    }

    /**
     * Caches views by ID so repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * A cache hit returns at once. On a miss the view is found and cached. A null result is not
     * cached, so it is returned as null and looked up again on the next call.
     */
    public View getViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view;
        view = cache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            view = found;
            this.viewCache.put(id, found);
        }

        return view;
    }

    public static final class Companion {
        /**
         * A null context starts nothing. Both "Picture" and "Flag" are sent, so a non -1 flag
         * makes the crop screen open PsSaveActivity after saving.
         */
        public final void start(Context activity, String picture, int flag) {
            if (activity != null) {
                AnkoInternals.internalStartActivity(activity, PsCropActivity.class, new Pair[]{TuplesKt.to("Picture", picture), TuplesKt.to("Flag", flag)});
            }

        }

        /**
         * Sets only "Picture", so the flag stays -1 and the cropped path comes back as an activity
         * result.
         */
        public final Intent createIntent(Context activity, String picture) {
            Intent intent = new Intent(activity, PsCropActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }

        private Companion() {
        }


        /**
         * Forwards to the private constructor and ignores the marker.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
