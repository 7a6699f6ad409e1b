/*
 * An image-editing screen that keeps a linear history of image file paths, shows the current one
 * in a mask-shaped view over a colour or blurred-background layer, and opens one of six tool
 * screens on the current path. Results come back through one launcher. An OK result carrying
 * "Picture" adds a history entry, and a RESULT_FIRST_USER result carrying "Model" updates mask
 * colour, background and mask shape. Undo and redo move currentPosition along recordPaths and
 * reload through Glide. Saving captures the canvas layout into a bitmap, writes it on a worker
 * thread, then opens the save screen on the UI thread.
 */
package com.valsavex.chauoisjdmva.activity.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.valsavex.chauoisjdmva.ui.adapter.SpaceStyleAdapter;
import com.valsavex.chauoisjdmva.entity.ParamsModel;
import com.syneno.util.BitmapUtils;
import com.zero.magicshow.widget.MaskShapeView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MaskActivity extends PsBaseActivity {
    /**
     * Edit history; index 0 is the starting picture and currentPosition always points at the entry
     * on screen.
     */
    private final ArrayList<String> recordPaths = new ArrayList<>();
    /**
     * Filled lazily by findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Assigned in initListeners; launchEditor depends on that having run.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> turnLauncher;
    private int currentPosition;
    /**
     * Settings currently shown; applyParams compares incoming values against it so only changed
     * fields touch the UI.
     */
    private ParamsModel params = new ParamsModel();
    private SpaceStyleAdapter adapter;

    /**
     * Uses the view's current drawable as placeholder so the previous image stays visible until
     * the new one has loaded at original size.
     */
    private void loadCurrentImage() {
        Glide.with(context)
                .load(recordPaths.get(currentPosition)).override(Target.SIZE_ORIGINAL)
                .placeholder(((MaskShapeView) findViewCached(ViewIds.maskShapeView)).getDrawable())
                .into(((MaskShapeView) findViewCached(ViewIds.maskShapeView)));
    }

    /**
     * originImage keeps this bitmap for the compare button; the fit is posted so it runs after the
     * canvas has been laid out and reports its real size.
     */
    private void showPreviewBitmap(Bitmap bitmap) {
        ((ImageView) findViewCached(ViewIds.originImage)).setImageBitmap(bitmap);

        findViewCached(ViewIds.canvasLayout).post(() -> fitMaskViewToBitmap(bitmap));
    }

    /*
     * 按图片比例调整蒙版视图大小，使其完整放入画布
     * */
    private void fitMaskViewToBitmap(Bitmap bitmap) {
        MaskShapeView maskView = (MaskShapeView) findViewCached(ViewIds.maskShapeView);
        FrameLayout canvas = (FrameLayout) findViewCached(ViewIds.canvasLayout);
        ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
        // Example: bitmap 2000x1000 gives ratio 2.0; canvas 1080x1350 gives 0.8, so the first
        // branch yields 1080x540. A 1000x2000 bitmap (0.5) takes the else branch: 0.5*1350 = 675
        // wide, 1350 high.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

        if (ratio > (float) canvas.getWidth() / canvas.getHeight()) {
            layoutParams.width = canvas.getWidth();
            layoutParams.height = (int) (canvas.getWidth() / ratio);
        } else {
            layoutParams.width = (int) (ratio * canvas.getHeight());
            layoutParams.height = canvas.getHeight();
        }

        maskView.setLayoutParams(layoutParams);
        maskView.setImageBitmap(bitmap);
    }

    /*
     * 打开所选工具对应的编辑页
     * */
    private void launchEditor(int pos) {
        // Tools always edit the entry on screen, which after an undo may not be the newest one.
        final String path = recordPaths.get(currentPosition);
        Intent intent;

        // Cases 0 to 5 follow the order of the icons in getMaskIcons; any other position launches
        // nothing.
        switch (pos) {
            // 蒙版
            case 0:
                intent = MaskShapeActivity.Companion.getStartIntent(context, path, this.params);
                break;
            // 滤镜
            case 1:
                intent = PsFilterActivity.Companion.createIntent(context, path);
                break;
            // 空间
            case 2:
                intent = SpaceCanvasActivity.Companion.createIntent(context, path, this.params);
                break;
            // 模糊
            case 3:
                intent = PsBlurActivity.companion.createIntent(context, path);
                break;
            // 文本
            case 4:
                intent = PsTxtActivity.Launcher.createIntent(context, path);
                break;
            // 贴纸
            case 5:
                intent = PsStickerActivity.Companion.createIntent(context, path);
                break;
            default:
                return;
        }

        // The outcome is handled by the result callback registered in initListeners.
        turnLauncher.launch(intent);
    }

    /*
     * 应用子页面返回的参数
     * */
    private void applyParams(ParamsModel params) {
        // A result without a Model leaves every setting unchanged.
        if (params == null) {
            return;
        }

        // 切换背景颜色
        if (this.params.getMaskColor() != params.getMaskColor()) {
            this.params.setMaskColor(params.getMaskColor());
            findViewCached(ViewIds.maskColorView).setBackgroundColor(this.params.getMaskColor());
        }

        // 切换背景图片
        if (!Intrinsics.areEqual(this.params.getBg(), params.getBg())) {
            this.params.setBg(params.getBg());

            // With no background the colour layer is fully opaque; with one, the bitmap is loaded
            // asynchronously, blurred, shown, and the colour layer drops to 0.3 alpha so the blur
            // shows through.
            if (this.params.getBg() == null || this.params.getBg().length() == 0) {
                findViewCached(ViewIds.backgroundImage).setVisibility(View.GONE);
                findViewCached(ViewIds.maskColorView).setAlpha(1f);
            } else {

                RequestBuilder<Bitmap> bm = Glide.with(this).asBitmap();

                bm.load(this.params.getBg());
                bm.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        findViewCached(ViewIds.backgroundImage).setVisibility(View.VISIBLE);
                        ((ImageView) findViewCached(ViewIds.backgroundImage)).setImageBitmap(BitmapUtils.blur(context, resource));
                        findViewCached(ViewIds.maskColorView).setAlpha(0.3f);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }

        // 切换蒙版Mask
        if (this.params.getMaskPosition() != params.getMaskPosition()) {
            this.params.setMaskPosition(params.getMaskPosition());
            this.params.setMask(params.getMask());

            if (this.params.getMaskPosition() != -1) {
                ((MaskShapeView) findViewCached(ViewIds.maskShapeView)).setMaskShape(BitmapFactory.decodeResource(getResources(), this.params.getMask()));
            } else {
                ((MaskShapeView) findViewCached(ViewIds.maskShapeView)).setMaskShape(null);
            }
        }
    }

    /*
     * 从子activity 返回时，重新load 最新的一张bitmap
     * */
    private void pushRecord(String path) {
        // Empty or missing paths leave history and buttons untouched.
        if (path == null || path.length() == 0) {
            return;
        }

        // Editing after an undo drops the redo branch: with [a,b,c] at position 0, a new path d
        // clears subList(1,3) from the backing list, giving [a,d] at position 1.
        if (currentPosition < recordPaths.size() - 1) {
            final List<String> removeList = this.recordPaths.subList(currentPosition + 1, this.recordPaths.size());
            removeList.clear();
        }

        this.recordPaths.add(path);
        currentPosition = this.recordPaths.size() - 1;
        // History now holds at least the start picture plus the new entry, so undo is possible;
        // the new entry is last, so redo is not.
        findViewCached(ViewIds.undoButton).setEnabled(true);
        findViewCached(ViewIds.redoButton).setEnabled(false);

        loadCurrentImage();
    }

    /*
     * 事件[ui element]
     * */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        // showAdThen is handed onConfirmed as the step to run afterwards.
        showAdThen(this::onConfirmed);
    }

    /**
     * pos is the adapter position of the clicked tool and maps directly onto launchEditor's cases.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int pos) {
        launchEditor(pos);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Only the starting picture exists at this point, so neither direction can move.
        findViewCached(ViewIds.undoButton).setEnabled(false);
        findViewCached(ViewIds.redoButton).setEnabled(false);

        findViewCached(ViewIds.undoButton).setOnClickListener(view -> {
            // No bounds check here; the enabled states keep the index inside 0..size-1 by
            // disabling undo at 0 and redo at the last entry.
            currentPosition--;
            if (currentPosition == 0) {
                findViewCached(ViewIds.undoButton).setEnabled(false);
            }
            findViewCached(ViewIds.redoButton).setEnabled(true);

            loadCurrentImage();
        });

        findViewCached(ViewIds.redoButton).setOnClickListener(view -> {
            currentPosition++;
            if (currentPosition == recordPaths.size() - 1) {
                findViewCached(ViewIds.redoButton).setEnabled(false);
            }
            findViewCached(ViewIds.undoButton).setEnabled(true);

            loadCurrentImage();
        });

        // While pressed, the original replaces the masked view; returning false leaves the touch
        // unconsumed by this listener.
        findViewCached(ViewIds.compareButton).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                findViewCached(ViewIds.originImage).setVisibility(View.VISIBLE);
                findViewCached(ViewIds.maskShapeView).setVisibility(View.GONE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                findViewCached(ViewIds.originImage).setVisibility(View.GONE);
                findViewCached(ViewIds.maskShapeView).setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Only two result codes do anything; other codes, such as a cancel, are ignored.
        turnLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                pushRecord(result.getData() == null ? null : result.getData().getStringExtra("Picture"));
            }

            if (result.getResultCode() == Activity.RESULT_FIRST_USER) {
                if (result.getData() != null) {
                    applyParams(result.getData().getParcelableExtra("Model"));
                }
            }
        });
    }

    /**
     * Six icons, one per tool case in launchEditor, in the same order.
     */
    private ArrayList<Integer> getMaskIcons() {
        Integer[] masks = new Integer[]{
                R.mipmap.ic_mask_btn01,
                R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05,
        };

        return kotlin.collections.CollectionsKt.arrayListOf(masks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_mask;
    }

    @Override
    protected void initViews() {
        // When readPictureOrFinish reports true, no further setup runs.
        if (readPictureOrFinish()) {
            return;
        }

        registerSaveLauncher();
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(this::onBackClick);

        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightImageButton(
                R.mipmap.ic_ps_save, R.id.top_bar_right_image
        ).setOnClickListener(this::onSaveClick);

        // 初始图片路径
        recordPaths.add(getPicturePath());
        // Index 0 of recordPaths is this initial path; the callbacks return Unit.INSTANCE only because the
        // loader expects a value.
        loadBitmap(it -> {
            // Only the first image goes through showPreviewBitmap; later history entries reach the
            // mask view through loadCurrentImage.
            showPreviewBitmap(it);
            return Unit.INSTANCE;
        }, () -> {
            // On failure a tip is shown and the views keep no image.
            showTipWithDelay(findViewCached(ViewIds.topBar), "图片错误");
            return Unit.INSTANCE;
        });

        adapter = new SpaceStyleAdapter(getMaskIcons());
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener(this::onItemClick);

        ((RecyclerView) findViewCached(ViewIds.toolList)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        ((RecyclerView) findViewCached(ViewIds.toolList)).setAdapter(adapter);
        adapter.setSpacing(20);

        // Registers the result launcher, which tool clicks need.
        initListeners();
    }

    @Override
    protected void onConfirmed() {
        super.onConfirmed();

        // The capture runs on the UI thread, where the view can be drawn; only the file write
        // moves to a worker thread.
        findViewCached(ViewIds.topBar).post(() -> {

            showDefaultProgress();
            Bitmap canvas = BitmapUtils.captureView((FrameLayout) findViewCached(ViewIds.canvasLayout));
            // Arguments mean start now, not a daemon, default class loader, no name, and priority
            // -1, which leaves the thread priority unset.
            kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new kotlin.jvm.functions.Function0<Unit>() {
                public final void execute() {
                    String path = BitmapUtils.saveBitmapTo(context, canvas, App.getInstance().getSavePath());
                    // Dialog and navigation are view work, so they go back to the UI thread once
                    // the path is known.
                    MaskActivity.this.runOnUiThread(() -> {
                        MaskActivity.this.dismissProgressDialog();
                        getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(context, path));
                    });
                }

                @Override
                public Unit invoke() {
                    execute();
                    return Unit.INSTANCE;
                }
            });
        });
    }

    /**
     * Returns null for an id not in the layout; misses are not cached, so such ids call
     * findViewById on every lookup.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
