/*
 * A canvas screen where the user fits a picture into a frame, tints it with a mask colour and
 * optionally adds a blurred background image, then hands the edited ParamsModel back to the
 * caller. Callers build the launch intent with createIntent, and initViews reads the same extras,
 * loads the picture, and sets up the views from the model. The colour pickers, the background menu
 * and the media picker callback all write into the one shared model field, and only the confirm
 * button sends it back. The model must be read before any listener can run, because every listener
 * dereferences it.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.entity.ParamsModel
import com.syneno.util.BitmapUtils
import image.beauty.lib.view.ColorPickerView

/**
 * 画布界面。
 */
class SpaceCanvasActivity : PsBaseActivity() {

    companion object {
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            return Intent(context, SpaceCanvasActivity::class.java).apply {
                // These keys must match the reads in initViews. "Model" is also the key for the
                // returned result.
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
        }
    }

    /**
     * 默认蒙版色。
     */
    private val DEFAULT_MASK_COLOR = Color.rgb(0, 255, 255)

    /**
     * 绘制模型。
     */
    private lateinit var model: ParamsModel

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_space_canvas
    }

    override fun initViews() {
        // A true result from readPictureOrFinish stops setup here, before the model is read or any
        // view is wired.
        if (readPictureOrFinish()) {
            return
        }
        // Without a model the screen closes at once; the lateinit field stays unset, so no later
        // code may run, because touching it would throw.
        model = intent.getParcelableExtra("Model") ?: run {
            finish()
            return
        }

        // 初始化视图。
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("画布")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { onCancelClick(it) }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { onConfirmClick(it) }

        // 加载图片。
        loadBitmap(
            { displayBitmap(it) },
            { showTipWithDelay(findViewById<QMUITopBarLayout>(ViewIds.topBar), "图片错误") }
        )

        // 调整画布比例。
        if (model.ratio != "1:1") {
            // The ratio string goes straight into ConstraintLayout's dimensionRatio, so it must
            // use that attribute's format, for example "3:4"; reassigning layoutParams makes the
            // container lay out again. For "1:1" the layout's own ratio is kept.
            val frameLayout = findViewById<FrameLayout>(ViewIds.canvasContainer)
            val layoutParams =
                frameLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = model.ratio
            frameLayout.layoutParams = layoutParams
        }
        // The padding is symmetric: paddingH is used for left and right, and paddingV for top and
        // bottom. It is applied only when at least one value is positive, so zero values keep the
        // layout's padding.
        if (model.paddingV > 0 || model.paddingH > 0) {
            findViewById<FrameLayout>(ViewIds.canvasLayout).setPadding(
                model.paddingH,
                model.paddingV,
                model.paddingH,
                model.paddingV
            )
        }
        // The background is fetched only when a path is set; otherwise backgroundImage keeps the
        // visibility given in the layout.
        if (!model.bg.isNullOrEmpty()) {
            loadBackground()
        }

        // 相框。
        if (model.framePosition != -1) {
            // A framePosition of -1 means no frame; any other value shows model.frame, which is
            // used as a drawable resource id.
            findViewById<ImageView>(ViewIds.frameImage).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.frameImage).setImageResource(model.frame)
        }


        // 蒙版颜色。
        findViewById<View>(ViewIds.maskView).setBackgroundColor(model.maskColor)
        // 色相选择。
        findViewById<ColorPickerView>(ViewIds.hueColorPicker).setOnColorPickerChangeListener(object :
            ColorPickerView.OnColorPickerChangeListener {
            override fun onStartTrackingTouch(picker: ColorPickerView) {
            }

            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                // A hue change rebuilds the shade gradient as black, then the hue, then white. The
                // mask then takes the shade picker's resulting colour, not the raw hue.
                findViewById<ColorPickerView>(ViewIds.shadeColorPicker).setColors(Color.BLACK, color, Color.WHITE)
                model.maskColor = findViewById<ColorPickerView>(ViewIds.shadeColorPicker).color
                findViewById<View>(ViewIds.maskView).setBackgroundColor(model.maskColor)
            }

            override fun onStopTrackingTouch(picker: ColorPickerView) {
            }
        })
        // 蒙版选色。
        findViewById<ColorPickerView>(ViewIds.shadeColorPicker).setColors(Color.BLACK, DEFAULT_MASK_COLOR, Color.WHITE)
        findViewById<ColorPickerView>(ViewIds.shadeColorPicker).setOnColorPickerChangeListener(object :
            ColorPickerView.OnColorPickerChangeListener {
            override fun onStartTrackingTouch(picker: ColorPickerView) {
            }

            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                // A shade change stores its colour directly, so this value is the one returned on
                // confirm.
                model.maskColor = color
                this@SpaceCanvasActivity.findViewById<View>(ViewIds.maskView).setBackgroundColor(model.maskColor)
            }

            override fun onStopTrackingTouch(picker: ColorPickerView) {
            }
        })

        // 选择背景。
        val pickerPicture =
            registerForActivityResult(MediaPickerContract()) { result -> onPickerResult(result) }
        // With no background set, the media picker opens directly. Otherwise a menu appears, where
        // item 0 picks a new background and any other item removes the current one.
        findViewById<QMUIAlphaImageButton>(ViewIds.backgroundButton).setOnClickListener {
            if (model.bg.isNullOrEmpty()) {
                pickerPicture.launch(MediaPickerParameter())
            } else {
                QMUIDialog.MenuDialogBuilder(this)
                    .addItems(arrayOf("重选画布背景", "移除当前背景")) { dialog, index ->
                        dialog.dismiss()
                        if (index == 0) {
                            pickerPicture.launch(MediaPickerParameter())
                        } else {
                            // Clearing bg means the returned model has no background and the next
                            // tap goes straight to the picker. Alpha 1 undoes the 0.3 that
                            // loadBackground sets.
                            model.bg = null
                            findViewById<ImageView>(ViewIds.backgroundImage).visibility = View.GONE
                            findViewById<View>(ViewIds.maskView).alpha = 1f
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * 加载背景。
     */
    private fun loadBackground() {
        // Glide decodes model.bg as a Bitmap for a request tied to this activity. The bitmap is
        // blurred before it is shown, and the mask is made 30% opaque so the blurred background
        // shows through the tint.
        Glide.with(this)
            .asBitmap()
            .load(model.bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(ViewIds.backgroundImage).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.backgroundImage).setImageBitmap(BitmapUtils.blur(context, resource))
                    findViewById<View>(ViewIds.maskView).alpha = 0.3f
                }
            })
    }

    /**
     * 显示图片。
     */
    private fun displayBitmap(bitmap: Bitmap) {
        // Posting waits until canvasLayout has been laid out; before that its width and height
        // would be 0 and the ratio comparison would be meaningless.
        findViewById<FrameLayout>(ViewIds.canvasLayout).post {
            fitFrameToBitmap(bitmap)
        }
    }

    /**
     * 调整画布尺寸以适应图片。
     */
    private fun fitFrameToBitmap(bitmap: Bitmap) {
        val frameEditor = findViewById<FrameLayout>(ViewIds.canvasLayout)
        val layoutParams = frameEditor.layoutParams
        // The picture is fitted inside the canvas keeping its aspect ratio. A 2000x1000 bitmap
        // (ratio 2) on an 800x800 canvas (ratio 1) gives 800x400. A 1000x2000 bitmap (ratio 0.5)
        // gives 400x800.
        val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
        if (ratio > frameEditor.width.toFloat() / frameEditor.height.toFloat()) {
            // 图片比画布宽。
            layoutParams.width = frameEditor.width
            layoutParams.height = (frameEditor.width / ratio).toInt()
        } else {
            layoutParams.width = (frameEditor.height * ratio).toInt()
            layoutParams.height = frameEditor.height
        }
        frameEditor.layoutParams = layoutParams
        findViewById<ImageView>(ViewIds.pictureImage).setImageBitmap(bitmap)
    }

    /**
     * 返回数据。
     */
    private fun saveAndFinish() {
        val intent = Intent()
        intent.putExtra("Model", model)
        // The result code is RESULT_FIRST_USER rather than RESULT_OK, so the caller must test for
        // that code to accept the model.
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    private fun onCancelClick(view: View) {
        // Finishing without setResult leaves the caller with a cancelled result, so edits to the
        // model are not returned.
        finish()
    }

    private fun onConfirmClick(view: View) {
        saveAndFinish()
    }

    private fun onPickerResult(result: MediaPickerResult) {
        // A cancelled pick changes nothing. A selection replaces bg with the first chosen path and
        // reloads the blurred background.
        if (result.isPicker) {
            model.bg = result.firstPath
            loadBackground()
        }
    }

}
