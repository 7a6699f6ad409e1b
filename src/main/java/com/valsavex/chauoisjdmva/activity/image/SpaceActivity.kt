/*
 * Edits one picture inside a padded square canvas and saves the canvas as a new image. The picture
 * loaded at start becomes entry 0 of a list of file paths. Each picture returned by a sub-editor
 * is appended to that list, and undo/redo move an index along it. Canvas settings (padding, mask
 * colour, background, ratio) live in one ParamsModel. The seek bar and sub-editor results update
 * that model and the views together. Saving renders the canvas view to a bitmap, writes it on a
 * worker thread and then opens the save screen.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.entity.ParamsModel
import com.valsavex.chauoisjdmva.ui.adapter.SpaceStyleAdapter
import com.syneno.util.BitmapUtils
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * 方形留白 图片编辑界面
 */
class SpaceActivity : PsBaseActivity() {

    // 缓存的View <资源id，View>
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Registered in bindListeners and shared by every style button, so a result is handled the
     * same way whichever sub-editor returns it.
     */
    private lateinit var turnLauncher: ActivityResultLauncher<Intent>
    private lateinit var adapter: SpaceStyleAdapter

    /**
     * History of picture paths: index 0 is the picture loaded at start, and later entries are
     * results of sub-editors in the order they were accepted.
     */
    private val recordPaths = arrayListOf<String>()
    /**
     * Index into recordPaths of the picture now shown; stays between 0 and recordPaths.size - 1
     * because undo/redo disable themselves at the ends.
     */
    private var currentPosition = 0
    /**
     * Current canvas settings; passed to the canvas and ratio editors and compared field by field
     * in applyParams so only changed settings touch the views.
     */
    private var paramsModel = ParamsModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_space
    }

    override fun initViews() {
        // When readPictureOrFinish returns true, setup stops before any view or launcher is
        // touched.
        if (readPictureOrFinish()) return

        registerSaveLauncher()

        with(findViewCached<QMUITopBarLayout>(ViewIds.topBar)) {
            setTitle("方形留白")
            addLeftBackImageButton().setOnClickListener {
                onBackPressed()
            }
            addRightImageButton(
                R.mipmap.ic_ps_save, R.id.top_bar_right_image
            )
                .setOnClickListener {
                    showAdThen { onConfirmed() }
                }
        }

        // The start picture is the history's first entry, so undo can never go below it.
        recordPaths.add(picturePath)

        // Both image views get the same bitmap: ivOriginal stays as loaded for the compare button,
        // while ivPicture is replaced by later history entries.
        loadBitmap({
            findViewCached<ImageView>(ViewIds.ivOriginal).setImageBitmap(it)
            findViewCached<ImageView>(ViewIds.ivPicture).setImageBitmap(it)
        }, {
            showTipWithDelay(findViewCached(ViewIds.topBar), "图片错误")
        })


        adapter = SpaceStyleAdapter(buttonIcons).apply {
            addChildClickViewIds(R.id.qib_item)
            // Positions 0 to 5 match the six icons in buttonIcons; every editor receives the path
            // at currentPosition, so it works on the picture now shown rather than the newest one.
            setOnItemChildClickListener { _, _, position ->
                when (position) {
                    0 -> {
                        turnLauncher.launch(
                            PsFilterActivity.createIntent(
                                context, recordPaths[currentPosition]
                            )
                        )
                    }
                    1 -> {
                        turnLauncher.launch(
                            SpaceCanvasActivity.createIntent(
                                context, recordPaths[currentPosition], paramsModel
                            )
                        )
                    }
                    2 -> {
                        turnLauncher.launch(
                            PsBlurActivity.companion.createIntent(
                                context, recordPaths[currentPosition]
                            )
                        )
                    }
                    3 -> {
                        turnLauncher.launch(
                            PsTxtActivity.createIntent(
                                context, recordPaths[currentPosition]
                            )
                        )
                    }
                    4 -> {
                        turnLauncher.launch(
                            PsStickerActivity.createIntent(
                                context, recordPaths[currentPosition]
                            )
                        )
                    }
                    5 -> {
                        turnLauncher.launch(
                            SpaceRatioActivity.createIntent(
                                context, recordPaths[currentPosition], paramsModel
                            )
                        )
                    }
                }
            }
        }
        findViewCached<RecyclerView>(ViewIds.rvStyle).run {
            layoutManager = LinearLayoutManager(this@SpaceActivity, RecyclerView.HORIZONTAL, false)
            adapter = this@SpaceActivity.adapter
        }
        adapter.setSpacing(20)

        bindListeners()
    }

    override fun onConfirmed() {
        super.onConfirmed()

        // Posting queues the save on the main thread, so it runs after the current callback has
        // returned.
        findViewCached<QMUITopBarLayout>(ViewIds.topBar).post {
            saveImage()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        // Both start disabled because the history holds only the start picture at this point.
        findViewCached<QMUIAlphaImageButton>(ViewIds.qibUndo).setEnabled(false)
        findViewCached<QMUIAlphaImageButton>(ViewIds.qibRedo).setEnabled(false)

        findViewCached<QMUIAlphaImageButton>(ViewIds.qibUndo).setOnClickListener {
            // Undo is only enabled when currentPosition > 0, so this stays within the list; e.g.
            // from index 1 it goes to 0 and undo disables itself.
            currentPosition--
            if (currentPosition == 0) {
                findViewCached<QMUIAlphaImageButton>(ViewIds.qibUndo).setEnabled(false)
            }
            findViewCached<QMUIAlphaImageButton>(ViewIds.qibRedo).setEnabled(true)

            loadCurrentImage()
        }
        findViewCached<QMUIAlphaImageButton>(ViewIds.qibRedo).setOnClickListener {
            // With paths [a, b, c] and index 1, redo moves to 2, which equals size - 1, so redo
            // disables itself.
            currentPosition++
            if (currentPosition == recordPaths.size - 1) {
                findViewCached<QMUIAlphaImageButton>(ViewIds.qibRedo).setEnabled(false)
            }
            findViewCached<QMUIAlphaImageButton>(ViewIds.qibUndo).setEnabled(true)

            loadCurrentImage()
        }
        // While a finger is down the untouched picture is shown instead of the edited one;
        // ACTION_CANCEL is included so the edited view comes back if the gesture is taken away.
        findViewCached<QMUIAlphaImageButton>(ViewIds.qibCompare).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewCached<ImageView>(ViewIds.ivOriginal).visibility = View.VISIBLE
                findViewCached<ImageView>(ViewIds.ivPicture).visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                findViewCached<ImageView>(ViewIds.ivOriginal).visibility = View.GONE
                findViewCached<ImageView>(ViewIds.ivPicture).visibility = View.VISIBLE
            }
            // Returning false leaves the event to the button's own touch handling.
            return@setOnTouchListener false
        }
        findViewCached<SeekBar>(ViewIds.sbPadding).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewCached<TextView>(ViewIds.tvPadding).text = progress.toString()

                paramsModel.paddingPercentage = progress
                // Padding is the shorter canvas side / 600 × (100 − progress), so more progress
                // means less padding; e.g. a 1200×900 canvas at progress 40 gives 900 / 600 × 60 =
                // 90 px, at 100 it gives 0, and before layout (size 0) it is always 0.
                paramsModel.paddingV = (min(findViewCached<FrameLayout>(ViewIds.flCanvas).width, findViewCached<FrameLayout>(ViewIds.flCanvas).height) / 600F * (100 - paramsModel.paddingPercentage)).toInt()
                paramsModel.paddingH = paramsModel.paddingV

                findViewCached<ImageView>(ViewIds.ivPicture).setPadding(
                    paramsModel.paddingH, paramsModel.paddingV, paramsModel.paddingH, paramsModel.paddingV
                )

                findViewCached<ImageView>(ViewIds.ivOriginal).setPadding(
                    paramsModel.paddingH, paramsModel.paddingV, paramsModel.paddingH, paramsModel.paddingV
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Both result codes are checked separately: RESULT_OK carries a new picture path under
        // "Picture", and RESULT_FIRST_USER carries canvas settings under "Model".
        turnLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                addRecord(
                    it.data?.getStringExtra("Picture")
                )
            }
            if (it.resultCode == Activity.RESULT_FIRST_USER) {
                applyParams(
                    it.data?.getParcelableExtra("Model")
                )
            }
        }
    }

    private fun loadCurrentImage() {
        // SIZE_ORIGINAL loads the file at full resolution, and the current drawable as placeholder
        // keeps the old picture visible until the new one is ready.
        Glide.with(context).load(recordPaths[currentPosition])
            .override(Target.SIZE_ORIGINAL)
            .placeholder(findViewCached<ImageView>(ViewIds.ivPicture).drawable)
            .into(
                findViewCached<ImageView>(
                    ViewIds.ivPicture
                )
            )
    }

    private fun addRecord(picturePath: String?) {
        // An empty or null path from a sub-editor leaves the history and the buttons unchanged.
        if (TextUtils.isEmpty(picturePath)) return

        // After undo, entries past currentPosition are dropped before appending; e.g. paths [a, b,
        // c] at index 0 plus a new result d give [a, d] with index 1.
        if (currentPosition < recordPaths.size - 1) {
            val subList = recordPaths.subList(currentPosition + 1, recordPaths.size)
            subList.clear()
        }
        recordPaths.add(picturePath!!)
        currentPosition = recordPaths.size - 1

        findViewCached<QMUIAlphaImageButton>(ViewIds.qibUndo).setEnabled(true)
        findViewCached<QMUIAlphaImageButton>(ViewIds.qibRedo).setEnabled(false)

        loadCurrentImage()
    }

    /**
     * Builds a new list on each read; its order fixes which position launches which editor in
     * initViews.
     */
    private val buttonIcons: ArrayList<Int>
        private get() = arrayListOf(
            R.mipmap.ic_space_btn01, R.mipmap.ic_space_btn02, R.mipmap.ic_space_btn03, R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05, R.mipmap.ic_space_btn06
        )

    private fun applyParams(params: ParamsModel?) {
        if (params == null)
            return
        if (paramsModel.maskColor != params.maskColor) {
            paramsModel.maskColor = params.maskColor
            findViewCached<View>(ViewIds.vMask).setBackgroundColor(paramsModel.maskColor)
        }
        if (paramsModel.bg != params.bg) {
            paramsModel.bg = params.bg
            // Without a background image the mask is fully opaque, so its colour alone fills the
            // canvas; with one, the blurred image is shown behind a mask at 30% alpha.
            if (paramsModel.bg.isNullOrEmpty()) {
                findViewCached<ImageView>(ViewIds.ivBackground).visibility = View.GONE
                findViewCached<View>(ViewIds.vMask).setAlpha(1F)
            } else {
                // The bitmap is delivered later, so the background view and mask alpha change only
                // when loading succeeds.
                Glide.with(this).asBitmap().load(paramsModel.bg).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewCached<ImageView>(ViewIds.ivBackground).visibility = View.VISIBLE
                        findViewCached<ImageView>(ViewIds.ivBackground).setImageBitmap(BitmapUtils.blur(context, resource))
                        findViewCached<View>(ViewIds.vMask).setAlpha(.3F)
                    }
                })
            }
        }
        if (paramsModel.ratio != params.ratio) {
            paramsModel.ratio = params.ratio

            val layoutParams = findViewCached<FrameLayout>(ViewIds.flCanvas).layoutParams as ConstraintLayout.LayoutParams
            // dimensionRatio takes the ratio string as given, so the canvas frame is resized by
            // the ConstraintLayout on the next layout pass.
            layoutParams.dimensionRatio = paramsModel.ratio
            findViewCached<FrameLayout>(ViewIds.flCanvas).layoutParams = layoutParams
        }
        // Both padding values are copied together, and the same padding goes to both image views
        // so the compare view lines up with the edited one.
        if (paramsModel.paddingV != params.paddingV || paramsModel.paddingH != params.paddingH) {
            paramsModel.paddingV = params.paddingV
            paramsModel.paddingH = params.paddingH

            findViewCached<ImageView>(ViewIds.ivPicture).setPadding(
                paramsModel.paddingH, paramsModel.paddingV, paramsModel.paddingH, paramsModel.paddingV
            )

            findViewCached<ImageView>(ViewIds.ivOriginal).setPadding(
                paramsModel.paddingH, paramsModel.paddingV, paramsModel.paddingH, paramsModel.paddingV
            )
        }
    }

    private fun saveImage() {
        showDefaultProgress()
        // The canvas is captured here, before the thread starts, so later view changes do not
        // affect the saved image.
        val canvas = BitmapUtils.captureView(findViewCached<FrameLayout>(ViewIds.flCanvas))

        // Writing the bitmap runs on a worker thread (the canvas is rendered above, on the UI
        // thread). The progress UI and the launch of the save screen go back to the UI thread.
        thread {
            val picture = BitmapUtils.saveBitmapTo(
                context,
                canvas,
                App.getInstance().getSavePath()
            )

            // The progress dialog is dismissed and the save screen opened only after the file has
            // been written.
            runOnUiThread {
                dismissProgressDialog()
                saveLauncher.launch(PsSaveActivity.createIntent(context, picture))
            }
        }
    }

    fun <T : View> findViewCached(@IdRes id: Int): T {
        // Views are cached by resource id after the first lookup.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            // Only views that were found are stored, so an id that is not found is looked up again
            // on every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
