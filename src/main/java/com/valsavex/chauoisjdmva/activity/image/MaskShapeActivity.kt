/*
 * Lets the user pick a mask shape from a horizontal list, previews it over a picture, and returns
 * the choice. initViews reads a ParamsModel from the intent, wires the top-bar cancel and confirm
 * buttons, loads the bitmap and fills the list. showBitmap sizes the preview once the board has
 * been laid out. The model is the shared state: list clicks write its mask and maskPosition, and
 * saveResult sends it back to the caller.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.adapter.sticker.StickerAdapter
import com.valsavex.chauoisjdmva.entity.ParamsModel
import com.zero.magicshow.widget.MaskShapeView

class MaskShapeActivity : PsBaseActivity() {
    private lateinit var model: ParamsModel
    private lateinit var adapter: StickerAdapter

    override fun getLayoutId(): Int
        = R.layout.activity_ps_mask_shape

    override fun initViews() {
        // When readPictureOrFinish returns true, setup stops here before model or adapter are
        // initialised.
        if (readPictureOrFinish()) {
            return
        }
        // A missing "Model" extra closes the activity, because every later step relies on model
        // being set.
        model = intent.getParcelableExtra<ParamsModel>("Model") ?: run {
            finish()
            return
        }

        findViewById<QMUITopBarLayout>(ViewIds.TopBarId).setTitle("图形样式")
        findViewById<QMUITopBarLayout>(ViewIds.TopBarId)
            .addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.TopBarId)
            .addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { saveResult() }

        loadBitmap(
            onSuccess = { showBitmap(it) },
            onFailure = { showTipWithDelay(findViewById<QMUITopBarLayout>(ViewIds.TopBarId), "图片错误") }
        )

        adapter = StickerAdapter()
        // Clicking the already selected item clears the mask, and -1 in mask, maskPosition and
        // selectedPosition means no shape. Any other item's checkIcon is used as a drawable
        // resource id: it is stored as the mask and decoded into the view.
        adapter.setOnItemClickListener { _, _, pos ->
            if (adapter.selectedPosition == pos) {
                model.mask = -1
                model.maskPosition = -1
                adapter.selectedPosition = -1
                findViewById<MaskShapeView>(ViewIds.EditId).setMaskShape(null)
            } else {
                model.mask = adapter.getItem(pos).checkIcon
                model.maskPosition = pos
                adapter.selectedPosition = model.maskPosition

                findViewById<MaskShapeView>(ViewIds.EditId).setMaskShape(
                    BitmapFactory.decodeResource(resources, model.mask)
                )
            }
        }
        findViewById<RecyclerView>(ViewIds.BottomListId).let {
            it.layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.adapter = adapter
        }
    }

    /**
     * Sends the edited model back with RESULT_FIRST_USER rather than RESULT_OK, so the caller must
     * check for that code. Cancel finishes without setting a result.
     */
    private fun saveResult() {
        val intent = Intent()
        intent.putExtra("Model", model)
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    private fun showBitmap(bitmap: Bitmap) {
        // Posting defers this work until the board is laid out, so its width and height are known.
        findViewById<FrameLayout>(ViewIds.EditBoardId).post {
            findViewById<MaskShapeView>(ViewIds.EditId).let {
                // Fit the image inside the board while keeping its aspect ratio
                it.layoutParams = it.layoutParams.apply {
                    val imgRatio = bitmap.width.toFloat() / bitmap.height
                    // For a 2000x1000 image (ratio 2.0) on a 1080x1440 board (ratio 0.75), 2.0 >
                    // 0.75, so the view gets width 1080 and height 540. A relatively taller image
                    // takes the board's full height instead.
                    if (imgRatio > findViewById<FrameLayout>(ViewIds.EditBoardId).width.toFloat() /
                        findViewById<FrameLayout>(ViewIds.EditBoardId).height
                    ) {
                        width = findViewById<FrameLayout>(ViewIds.EditBoardId).width
                        height = (findViewById<FrameLayout>(ViewIds.EditBoardId).width / imgRatio).toInt()
                    } else {
                        width = (imgRatio * findViewById<FrameLayout>(ViewIds.EditBoardId).height).toInt()
                        height = findViewById<FrameLayout>(ViewIds.EditBoardId).height
                    }
                }
                it.setImageBitmap(bitmap)

                // Restoring an incoming selection is posted after the resize, so the mask is
                // applied once the view has its new size. It reuses model.mask from the model that
                // was passed in.
                it.post {
                    if (model.maskPosition != -1) {
                        adapter.selectedPosition = model.maskPosition
                        findViewById<MaskShapeView>(ViewIds.EditId).setMaskShape(
                            BitmapFactory.decodeResource(resources, model.mask)
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent. The "Model" key must match the one initViews reads, and the
         * picture path goes under "Picture".
         */
        fun getStartIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            return Intent(context, MaskShapeActivity::class.java).apply {
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
        }
    }
}
