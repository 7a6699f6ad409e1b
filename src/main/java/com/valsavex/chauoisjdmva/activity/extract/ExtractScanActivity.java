/*
 * A capture screen for one of three scan types. It takes a picture from the camera or from the
 * media picker. Both sources pass the file path to onPathSelected, which stores it and calls
 * performAction. afterAd then posts openScanResult, which opens ScanNext2Activity for type 2 or
 * ScanNext1Activity otherwise, and closes this screen. scanType starts from the "Type" extra and
 * changes whenever a tab is selected. The camera and its controls are set up only in setupCamera,
 * which runs when both permission checks pass or from the permission request flow.
 */
package com.valsavex.chauoisjdmva.activity.extract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.valsavex.chauoisjdmva.ad.BaseActivity;
import com.valsavex.chauoisjdmva.view.camera.CameraManager;
import com.zero.magicshow.core.widget.CameraFocusView;

import f.c.a.a.i.i_2;
import f.c.a.a.j.f_2;
import f.e.a.i0;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

@SuppressLint({"all"})
public final class ExtractScanActivity extends BaseActivity implements CameraManager.CameraCallback {
    public static final Companion Companion = new Companion(null);
    
    // Stays null until setupCamera runs; the capture and focus handlers check for null before
    // using it.
    private CameraManager camera;
    // Set by onPathSelected, then consumed and cleared by openScanResult.
    private String picturePath;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    // Defaults to 1 when the intent carries no "Type" extra.
    private int scanType = 1;
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        public final void start(Context context, int type) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, ExtractScanActivity.class, new Pair[]{TuplesKt.to("Type", type)});
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_extract_scan;
    }
    
    @Override
    protected void initViews() {
        // A missing extra keeps the current value of 1.
        this.scanType = getIntent().getIntExtra("Type", this.scanType);
        // The camera is set up only when both checks pass. Otherwise the empty view shows a button
        // that starts requestCameraPermission.
        if (i0.f(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && i0.f(activity, "android.permission.CAMERA")) {
            setupCamera();
        } else {
            ((QMUIEmptyView) findCachedView(ViewIds.emptyView)).show(false, "该功能需要相机权限进行拍摄、扫描，存储权限来保存拍摄的照片", "", "点击申请权限", view -> requestCameraPermission());
        }
        // Picker results where isPicker is false are ignored; otherwise only the first picked path
        // is used.
        this.pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            if (result.isPicker()) {
                onPathSelected(result.getFirstPath());
            }
        });
        // Shows the latest picture as the album button's preview
        f_2.c(this.context, null, 0, 0, null, null, (MediaModel picture) -> {
            Glide.with(context).load(picture.getPath())
                    .into((QMUIRadiusImageView2) findCachedView(ViewIds.albumPreview));
            return Unit.INSTANCE;
        }, 62, null);
    }

    @Override
    protected boolean shouldShowTopBar() {
        // No shared top bar is shown; backButton gives the way out instead.
        return false;
    }

    @Override
    protected void afterAd() {
        super.afterAd();
        // When no path is stored, openScanResult only clears the field and the screen stays open.
        findCachedView(ViewIds.typeTab1).post(this::openScanResult);
    }

    @Override
    public void onPictureTaken(String path) {
        onPathSelected(path);
    }

    @Override
    public void onCameraError() {
        showTipWithDelay((QMUIAlphaImageButton) findCachedView(ViewIds.captureButton), "拍摄异常！");
    }

    public View findCachedView(int viewId) {
        Map<Integer, View> viewCache = this.viewCache;
        View findViewById = viewCache.get(viewId);
        if (findViewById == null && (findViewById = findViewById(viewId))
                != null) {
            viewCache.put(viewId, findViewById);
        }
        return findViewById;
    }

    private void openScanResult() {
        String path = this.picturePath;
        if (path != null) {
            int type = this.scanType;
            // Type 2 passes only the path. Any other type is passed on, for example scanType 3
            // calls ScanNext1Activity.start(context, 3, path).
            if (type == 2) {
                ScanNext2Activity.Companion.start(this.context, path);
            } else {
                ScanNext1Activity.Companion.start(this.context, type, path);
            }
            // The screen closes only when a path was handed on.
            finish();
        }
        // Clearing the path keeps a later afterAd from reopening a result screen for the same
        // picture.
        this.picturePath = null;
    }

    private void requestCameraPermission() {
        i_2.c(activity, getString(R.string.permission_camera_storage), () -> setupCamera(),
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    // Tabs get white text when selected and black
    // otherwise. selectType1 takes (selected, normal), but selectType2 and selectType3 take
    // (normal, selected).
    private final void setupCamera() {
        ((QMUIEmptyView) findCachedView(ViewIds.emptyView)).hide();
        // The texture view is made visible before the CameraManager is built on it.
        findCachedView(ViewIds.textureView).setVisibility(View.VISIBLE);
        findCachedView(ViewIds.typeTab1).setOnClickListener(view -> selectType1(Color.WHITE, Color.BLACK));
        findCachedView(ViewIds.typeTab2).setOnClickListener(view -> selectType2(Color.BLACK, Color.WHITE));
        findCachedView(ViewIds.typeTab3).setOnClickListener(view -> selectType3(Color.BLACK, Color.WHITE));

        // Replays the click on the tab that matches scanType, so the indicator and colors agree
        // with the extra. Any value other than 2 or 3 goes to tab 1, which resets scanType to 1;
        // for example, a Type of 5 becomes 1.
        int type = this.scanType;
        if (type != 2) {
            if (type != 3) {
                ((TextView) this.findCachedView(ViewIds.typeTab1)).callOnClick();
            } else {
                ((TextView) this.findCachedView(ViewIds.typeTab3)).callOnClick();
            }
        }else {
            ((TextView) this.findCachedView(ViewIds.typeTab2)).callOnClick();
        }

        // Each pick from the album goes through the launcher registered in initViews.
        findCachedView(ViewIds.albumPreview).setOnClickListener(view -> pickerLauncher.launch(new MediaPickerParameter()));
        findCachedView(ViewIds.backButton).setOnClickListener(view -> finish());
        TextureView textureView = (TextureView) findCachedView(ViewIds.textureView);
        // The activity is registered as the callback, so onPictureTaken and onCameraError receive
        // the camera's results.
        this.camera = new CameraManager(this, textureView);
        CameraManager cameraManager = this.camera;
        if (cameraManager != null) {
            cameraManager.setCallback(this);
        }
        // The touch listener returns true for every event, so the focus view consumes the whole
        // gesture.
        findCachedView(ViewIds.focusView).setOnTouchListener((view, event) -> onFocusTouch(event));
        // Taps before the camera exists do nothing.
        findCachedView(ViewIds.captureButton).setOnClickListener(view -> {
            CameraManager manager = this.camera;
            if (manager != null) {
                manager.takePicture();
            }
        });
    }

    // Hidden indicators are INVISIBLE, so they keep their layout space.
    private void selectType1(int selectedColor, int normalColor) {
        findCachedView(ViewIds.typeIndicator1).setVisibility(View.VISIBLE);
        findCachedView(ViewIds.typeIndicator2).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.typeIndicator3).setVisibility(View.INVISIBLE);
        ((TextView) findCachedView(ViewIds.typeTab1)).setTextColor(selectedColor);
        ((TextView) findCachedView(ViewIds.typeTab2)).setTextColor(normalColor);
        ((TextView) findCachedView(ViewIds.typeTab3)).setTextColor(normalColor);
        // The stored type follows the visible tab, and openScanResult reads it later.
        this.scanType = 1;
    }

    private void selectType2(int normalColor, int selectedColor) {
        findCachedView(ViewIds.typeIndicator1).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.typeIndicator2).setVisibility(View.VISIBLE);
        findCachedView(ViewIds.typeIndicator3).setVisibility(View.INVISIBLE);
        ((TextView) findCachedView(ViewIds.typeTab1)).setTextColor(normalColor);
        ((TextView) findCachedView(ViewIds.typeTab2)).setTextColor(selectedColor);
        ((TextView) findCachedView(ViewIds.typeTab3)).setTextColor(normalColor);
        this.scanType = 2;
    }

    private void selectType3(int normalColor, int selectedColor) {
        findCachedView(ViewIds.typeIndicator1).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.typeIndicator2).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.typeIndicator3).setVisibility(View.VISIBLE);
        ((TextView) findCachedView(ViewIds.typeTab1)).setTextColor(normalColor);
        ((TextView) findCachedView(ViewIds.typeTab2)).setTextColor(normalColor);
        ((TextView) findCachedView(ViewIds.typeTab3)).setTextColor(selectedColor);
        this.scanType = 3;
    }

    private boolean onFocusTouch(MotionEvent event) {
        // Only the first touch of a gesture starts a focus; move and up events are consumed
        // without effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CameraFocusView focusView = (CameraFocusView) findCachedView(ViewIds.focusView);
            focusView.t(event.getX(), event.getY());
            CameraManager cameraManager = this.camera;
            if (cameraManager != null) {
                // Passes the focus view's size and the touch point. The callback that follows
                // updates the focus view again.
                cameraManager.focus(findCachedView(ViewIds.focusView).getWidth(),
                        findCachedView(ViewIds.focusView).getHeight(),
                        event.getX(), event.getY(), () -> {
                            ((CameraFocusView) findCachedView(ViewIds.focusView)).o();
                            return Unit.INSTANCE;
                        });
            }
        }
        return true;
    }

    private final void onPathSelected(String path) {
        // Both the camera and the picker end here. The scan type is read when openScanResult runs,
        // not at capture time.
        this.picturePath = path;
        performAction();
    }
}
