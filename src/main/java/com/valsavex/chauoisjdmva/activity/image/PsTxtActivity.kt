/*
 * Adds text overlays to a picture and saves the merged result. `initViews` reads the picture and
 * the launch flag, loads the bitmap into a preview sized to the container, and wires the typeface
 * list, two color pickers and an opacity bar. Those controls update the shared `textColor`, the
 * typeface selection and the opacity, and apply them to the sticker the view reports as current
 * when it is an `e_2`. New text goes through an input dialog to `d_2.b`. After `afterAd`,
 * `saveImage` merges `stickerView.k()` onto the preview bitmap on a worker thread, then returns
 * the path or opens `PsSaveActivity`, depending on `flag`.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.adapter.image.TypefaceAdapter
import com.syneno.util.BitmapUtils
import com.zero.magicshow.stickers.d_2
import com.zero.magicshow.stickers.e_2
import com.zero.magicshow.stickers.f_2

import image.beauty.lib.view.ColorPickerView

import kotlinx.android.synthetic.main.activity_ps_txt.*

import org.jetbrains.anko.startActivity

import kotlin.concurrent.thread

class PsTxtActivity : PsBaseActivity() {
    companion object Launcher {
        /**
         * Passes both extras, so the saved image is shown in `PsSaveActivity` rather than returned
         * as a result.
         */
        fun start(context: Context?, picture: String, flag: Int) {
            context?.startActivity<PsTxtActivity>("Picture" to picture, "Flag" to flag)
        }
        /**
         * Omits the "Flag" extra, so `flag` stays -1 and `saveImage` returns the path through
         * `setResult`; this suits launching for a result.
         */
        fun createIntent(context: Context?, picture: String):Intent{
            val intent = Intent(context, PsTxtActivity::class.java)
            intent.putExtra("Picture",picture)
            return intent
        }
    }

    /**
     * -1 means "return a result"; any other value means "open the save screen", as decided in
     * `saveImage`.
     */
    private var flag: Int = -1
    /**
     * Shared by both color pickers and by new text; it starts as cyan (0, 255, 255).
     */
    private var textColor = Color.rgb(0, 255, 255)
    private lateinit var mTypefaceAdapter: TypefaceAdapter

    override fun getLayoutId(): Int = R.layout.activity_ps_txt

    override fun initViews() {
        // Stops all further setup when `readPictureOrFinish` returns true.
        if (readPictureOrFinish()) return

        flag = intent.getIntExtra("Flag", -1)

        topBar.setTitle("文字水印")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // When `stickerView.s()` is true the screen closes without saving; otherwise
            // `performAction` runs.
            if (stickerView.s()) {
                finish()
            } else {
                performAction()
            }
        }

        loadBitmap({ showPreview(it) }, { showTipWithDelay(topBar, "图片错误") })

        setupViews()
    }

    override fun afterAd() {
        super.afterAd()
        // Posting queues the save on the UI thread after the current work, so the views are
        // touched only from there.
        topBar.post { saveImage() }
    }

    private fun loadTypefaces() {
        // Font files are read off the UI thread; only the finished list is handed to the adapter
        // back on the UI thread.
        thread {
            val typefaces = ArrayList<Typeface>()
            // `Typeface.DEFAULT` is always at index 0. If `assets.list` returns null, it is the
            // only entry.
            typefaces.add(Typeface.DEFAULT)
            val names = assets.list("typeface")
            names?.forEach {
                typefaces.add(Typeface.createFromAsset(assets, "typeface/$it"))
            }
            runOnUiThread { mTypefaceAdapter.setList(typefaces) }
        }
    }

    private fun setupViews() {
        mTypefaceAdapter = TypefaceAdapter()
        // The sticker is changed only when `setSelectedPosition` returns true.
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            if (mTypefaceAdapter.setSelectedPosition(position)) {
                val currentSticker = stickerView.getCurrentSticker()
                if (currentSticker is e_2) {
                    currentSticker.J(mTypefaceAdapter.getItem(position))
                    currentSticker.E()
                    stickerView.invalidate()
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mTypefaceAdapter

        colorView.setOnColorPickerChangeListener(object : ColorPickerView.a {
            override fun b(colorPicker: ColorPickerView?) {
            }

            override fun c(colorPicker: ColorPickerView?) {
            }

            // This picker sets the middle stop of the fill gradient, then takes `textColor` from
            // `colorViewFill.color` rather than from `color` directly.
            override fun a(colorPicker: ColorPickerView?, color: Int) {
                colorViewFill.setColors(Color.BLACK, color, Color.WHITE)
                textColor = colorViewFill.color
                val currentSticker = stickerView.getCurrentSticker()
                if (currentSticker is e_2) {
                    currentSticker.I(textColor)
                    stickerView.invalidate()
                }
            }
        })

        colorViewFill.setColors(Color.BLACK, textColor, Color.WHITE)
        colorViewFill.setOnColorPickerChangeListener(object : ColorPickerView.a {
            override fun b(colorPicker: ColorPickerView?) {
            }

            override fun c(colorPicker: ColorPickerView?) {
            }

            // Moving the fill picker sets `textColor` directly and restyles the current sticker if
            // it is an `e_2`.
            override fun a(colorPicker: ColorPickerView?, color: Int) {
                textColor = color
                val currentSticker = stickerView.getCurrentSticker()
                if (currentSticker is e_2) {
                    currentSticker.I(textColor)
                    stickerView.invalidate()
                }
            }
        })

        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label follows the drag; the sticker changes once, when the touch stops.
                tvOpacity.text = "$progress%"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val currentSticker = stickerView.getCurrentSticker()
                if (currentSticker is e_2) {
                    // Maps progress to 55 + 2·progress; for example, 50 gives 155 and 0 gives 55.
                    currentSticker.F(sbOpacity.progress * 2 + 55)
                    stickerView.invalidate()
                }
            }
        })

        // Choosing a sticker syncs the controls to it. The reverse of the opacity mapping uses
        // integer division, so an `A()` of 156 shows as 50, the same as 155.
        stickerView.setOnCheckStickerListener { view ->
            if (view is e_2) {
                mTypefaceAdapter.setSelectedItem(view.D())
                sbOpacity.progress = (view.A() - 55) / 2
            }
        }
        qibText.setOnClickListener {
            showTextInputDialog()
        }
        // Each tab shows exactly one panel: typefaces, colors, or opacity with its label.
        rgTxt.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_txt1 -> {
                    recyclerView.visibility = View.VISIBLE
                    llTxtCotn.visibility = View.GONE
                    sbOpacity.visibility = View.GONE
                    tvOpacity.visibility = View.GONE
                }
                R.id.rb_txt2 -> {
                    recyclerView.visibility = View.GONE
                    llTxtCotn.visibility = View.VISIBLE
                    sbOpacity.visibility = View.GONE
                    tvOpacity.visibility = View.GONE
                }
                R.id.rb_txt3 -> {
                    recyclerView.visibility = View.GONE
                    llTxtCotn.visibility = View.GONE
                    sbOpacity.visibility = View.VISIBLE
                    tvOpacity.visibility = View.VISIBLE
                }
            }
        }
        loadTypefaces()
    }

    private fun showTextInputDialog() {
        val dialog = f_2(this)
        dialog.g(object: f_2.c_2{
            override fun b(dialog: f_2) {
                val inputText = dialog.b()
                // On empty or null input a toast is shown and the dialog stays open.
                if (inputText == null || inputText.length == 0) {
                    val toast = Toast.makeText(this@PsTxtActivity, "请输入文字！", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    dialog.dismiss()
                    // Passes the current color, the selected typeface and the mapped opacity, so
                    // new text matches the controls.
                    d_2.b(
                        stickerView,
                        inputText,
                        textColor,
                        mTypefaceAdapter.getSelectedItem(),
                        sbOpacity.progress * 2 + 55
                    )
                }
            }

        })
        dialog.show()
    }

    private fun showPreview(bitmap: Bitmap) {
        val holder = flImage
        // Posting waits until `flImage` has been laid out, so its width and height are real.
        holder.post {
            val imageParams = ivImage.layoutParams
            val ratio = bitmap.width.toFloat() / bitmap.height

            // Fits the image to the container and keeps its aspect ratio. For example, a 2000×1000
            // bitmap (ratio 2.0) in a 1000×1500 holder (ratio 0.67) becomes 1000×500.
            if (ratio > holder.width.toFloat() / holder.height) {
                imageParams.width = holder.width
                imageParams.height = (holder.width / ratio).toInt()
            } else {
                imageParams.width = (holder.height * ratio).toInt()
                imageParams.height = holder.height
            }
            ivImage.layoutParams = imageParams
            ivImage.setImageBitmap(bitmap)

            // The sticker area gets the same size as the image, so the overlay lines up with the
            // picture.
            val stkerParams = stickerView.layoutParams
            stkerParams.width = imageParams.width
            stkerParams.height = imageParams.height
            stickerView.layoutParams = stkerParams
        }
    }

    private fun saveImage() {
        // Locks the stickers before the capture so they cannot be moved while the bitmap is built.
        stickerView.setLocked(true)
        showDefaultProgress()
        thread {
            // Expects `ivImage` to hold the bitmap set in `showPreview`.
            val bmp = BitmapUtils.overlay(
                (ivImage.drawable as BitmapDrawable).bitmap,
                stickerView.k()
            )
            val path = BitmapUtils.saveBitmapTo(context, bmp, App.getInstance().getSavePath())
            runOnUiThread {
                dismissProgressDialog()
                // The result intent, from `createResultIntent`, carries the saved path; in both
                // branches the screen finishes afterward.
                if (flag == -1) {
                    setResult(Activity.RESULT_OK, createResultIntent(path))
                } else {
                    PsSaveActivity.start(activity, path)
                }
                finish()
            }
        }
    }
}
