/*
 * Shows a picture and lets the user draw or erase over it, then merges the drawing onto the
 * picture and saves the result. Setup reads the picture path, fills the top bar and wires the
 * colour pickers, the width slider and the draw/erase radio group to the GraffitiView. Once the
 * bitmap loads, the image and drawing layer are sized to the same rectangle. Confirming queues the
 * save: a background thread overlays the drawing, writes the file, and then either returns the
 * path to the caller or opens PsSaveActivity, depending on flag.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.syneno.util.BitmapUtils
import com.zero.magicshow.widget.GraffitiView
import image.beauty.lib.view.ColorPickerView
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsGraffitiActivity : PsBaseActivity() {

    /**
     * Copied from the "Flag" extra, defaulting to -1; at save time -1 returns a result and any
     * other value opens PsSaveActivity.
     */
    private var flag = -1

    companion object {
        /**
         * Passes both "Picture" and "Flag", so the finished save follows the flag branch unless
         * the caller itself passes -1.
         */
        fun start(context: Context?, picture: String, flag: Int) {
            context?.startActivity<PsGraffitiActivity>("Picture" to picture, "Flag" to flag)
        }

        /**
         * No "Flag" extra is set, so getIntExtra yields -1 and saving ends with setResult instead
         * of PsSaveActivity.
         */
        fun newIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsGraffitiActivity::class.java).apply {
                putExtra("Picture", picture)
            }
        }
    }

    /**
     * Cyan, used as the middle colour of the shade picker and as the pen colour once the picture
     * is laid out.
     */
    private val color = Color.rgb(0, 255, 255)

    override fun getLayoutId() = R.layout.activity_ps_graffiti
    override fun initViews() {
        // Setup stops here when readPictureOrFinish reports true, before any view or listener is
        // touched.
        if (readPictureOrFinish()) return
        flag = intent.getIntExtra("Flag", -1)

        findViewById<QMUITopBarLayout>(R.id.top_bar).apply {
            setTitle("涂鸦")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
                // When d() returns true, onConfirmed runs after showAdThen; otherwise the screen
                // closes without saving.
                if (this@PsGraffitiActivity.findViewById<GraffitiView>(R.id.graffiti_view).d()) showAdThen { onConfirmed() }
                else finish()
            }
        }
        // On success the bitmap goes to displayBitmap; on failure only a tip is shown and the
        // drawing layer stays hidden.
        loadBitmap({ displayBitmap(it) }, {
            showTipWithDelay(findViewById<QMUITopBarLayout>(R.id.top_bar), "图片错误")
        })

        setupPaintControls()
    }

    override fun onConfirmed() {
        super.onConfirmed()

        // The save is queued on the top bar's message queue, so it starts after
        // super.onConfirmed() and the current click have finished.
        findViewById<QMUITopBarLayout>(R.id.top_bar).post { saveGraffiti() }
    }

    private fun setupPaintControls() {
        findViewById<ColorPickerView>(R.id.color_picker).apply {
            setOnColorPickerChangeListener(object :
                ColorPickerView.a {
                override fun a(colorPickerView: ColorPickerView?, color: Int) {
                    // The second picker shows the shades of the chosen hue
                    this@PsGraffitiActivity.findViewById<ColorPickerView>(R.id.color_shade_picker).setColors(
                        Color.BLACK,
                        color,
                        Color.WHITE
                    )
                    // The pen takes the shade picker's colour after its range is reset, not the
                    // raw colour from the first picker.
                    this@PsGraffitiActivity.findViewById<GraffitiView>(R.id.graffiti_view)
                        .setColor(this@PsGraffitiActivity.findViewById<ColorPickerView>(R.id.color_shade_picker).color)
                }

                override fun b(colorPickerView: ColorPickerView?) {
                }

                override fun c(colorPickerView: ColorPickerView?) {
                }

            })
        }

        findViewById<ColorPickerView>(R.id.color_shade_picker).apply {
            // The shade range starts as black, cyan, white, matching the initial pen colour.
            setColors(Color.BLACK, this@PsGraffitiActivity.color, Color.WHITE)
            setOnColorPickerChangeListener(object :
                ColorPickerView.a {
                override fun a(colorPickerView: ColorPickerView?, color: Int) {
                    this@PsGraffitiActivity.findViewById<GraffitiView>(R.id.graffiti_view).setColor(color)
                }

                override fun b(colorPickerView: ColorPickerView?) {
                }

                override fun c(colorPickerView: ColorPickerView?) {
                }

            })
        }

        findViewById<SeekBar>(R.id.sb_width).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                findViewById<TextView>(R.id.tv_width).text = (progress + 5).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The width reaches the view only when a drag ends, e.g. progress 15 gives 20.0f; c()
            // picks the eraser width or the pen width.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (findViewById<GraffitiView>(R.id.graffiti_view).c())
                    findViewById<GraffitiView>(R.id.graffiti_view)
                        .setEraserWidth(findViewById<SeekBar>(R.id.sb_width).progress + 5.0f)
                else
                    findViewById<GraffitiView>(R.id.graffiti_view).setGraffitiWidth(
                        findViewById<SeekBar>(R.id.sb_width).progress + 5.0f
                    )

            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.btn_graffiti).setOnClickListener {
            findViewById<GraffitiView>(R.id.graffiti_view).e()
        }

        findViewById<RadioGroup>(R.id.rg_graffiti)
            .setOnCheckedChangeListener { _, checkedId ->
                val width: Float
                // Any other id, such as -1 when the group is cleared, returns before the slider is
                // touched.
                when (checkedId) {
                    R.id.rb_graffiti1 -> {
                        findViewById<ColorPickerView>(R.id.color_picker).visibility = View.VISIBLE
                        findViewById<ColorPickerView>(R.id.color_shade_picker).visibility = View.VISIBLE
                        findViewById<GraffitiView>(R.id.graffiti_view).setEraser(false)
                        width = findViewById<GraffitiView>(R.id.graffiti_view).graffitiWidth
                    }
                    // INVISIBLE rather than GONE keeps the pickers' space, so the layout does not
                    // shift in eraser mode.
                    R.id.rb_graffiti2 -> {
                        findViewById<ColorPickerView>(R.id.color_picker).visibility = View.INVISIBLE
                        findViewById<ColorPickerView>(R.id.color_shade_picker).visibility = View.INVISIBLE
                        findViewById<GraffitiView>(R.id.graffiti_view).setEraser(true)
                        width = findViewById<GraffitiView>(R.id.graffiti_view).eraserWidth
                    }
                    else -> return@setOnCheckedChangeListener
                }
                // Reverses the +5 offset, e.g. stored width 20 gives progress 15; setting progress
                // in code does not call onStopTrackingTouch, so the view width stays as it is.
                findViewById<SeekBar>(R.id.sb_width).progress = width.toInt() - 5
            }
    }

    private fun displayBitmap(bitmap: Bitmap) {
        // Deferred to the container's message queue so layoutBitmap runs once the container has a
        // measured width and height.
        findViewById<FrameLayout>(R.id.fl_image_container).post { layoutBitmap(bitmap) }
    }

    // Fits the picture into the container keeping its aspect ratio and sizes the drawing layer to match
    private fun layoutBitmap(bitmap: Bitmap) {
        val layoutParams = findViewById<ImageView>(R.id.iv_image).layoutParams
        val widthF = bitmap.width.toFloat()
        val heightF = bitmap.height.toFloat()
        val whRatio = widthF / heightF
        // Compares aspect ratios: a 2000x1000 bitmap (2.0) in a 1080x1600 container (0.675) is
        // wider, so it becomes 1080x540.
        if (whRatio > findViewById<FrameLayout>(R.id.fl_image_container).width.toFloat() / findViewById<FrameLayout>(R.id.fl_image_container).height) {
            layoutParams.width = findViewById<FrameLayout>(R.id.fl_image_container).width
            layoutParams.height =
                (findViewById<FrameLayout>(R.id.fl_image_container).width / whRatio).toInt()
        } else {
            // A taller bitmap, e.g. 1000x3000 (0.333) in the same container, fills the height:
            // width is 533 after truncation and height is 1600.
            layoutParams.width =
                (whRatio * findViewById<FrameLayout>(R.id.fl_image_container).height).toInt()
            layoutParams.height = findViewById<FrameLayout>(R.id.fl_image_container).height
        }
        findViewById<ImageView>(R.id.iv_image).layoutParams = layoutParams
        findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
        layoutParams.apply {
            // The drawing layer gets exactly the image's size, so strokes line up with the
            // displayed picture when the two are overlaid.
            findViewById<GraffitiView>(R.id.graffiti_view).layoutParams =
                findViewById<GraffitiView>(R.id.graffiti_view).layoutParams.apply {
                    width = layoutParams.width
                    height = layoutParams.height
                }
            findViewById<GraffitiView>(R.id.graffiti_view).visibility = View.VISIBLE
            // The pen colour is set here rather than at setup, at the same time the layer becomes
            // visible.
            findViewById<GraffitiView>(R.id.graffiti_view).setColor(color)
        }

    }

    // Merges the drawing onto the picture and saves it off the main thread
    private fun saveGraffiti() {
        showDefaultProgress()
        thread {
            val bitmapDrawable =
                findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable
            val sourceBitmap = bitmapDrawable.bitmap
            val graffitiBitmap =
                BitmapUtils.overlay(
                    sourceBitmap,
                    findViewById<GraffitiView>(R.id.graffiti_view).paintBit
                )
            // The merged bitmap is written under the app's save path, and the returned path is
            // what the result or next screen receives.
            val savePath =
                BitmapUtils.saveBitmapTo(context, graffitiBitmap, App.getInstance().getSavePath())
            // Dialog, result and finish are switched back to the main thread.
            runOnUiThread {
                dismissProgressDialog()
                // -1 (from newIntent or a missing extra) returns the path to the caller; any other
                // flag opens PsSaveActivity, and both paths close this screen.
                if (flag == -1)
                    setResult(RESULT_OK, createResultIntent(savePath))
                else PsSaveActivity.start(activity, savePath)
                finish()
            }
        }
    }
}
