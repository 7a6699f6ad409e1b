/*
 * Lets the user pick a light effect from a horizontal list, shows it in an effects view over the
 * picture, and saves the picture merged with that overlay. initViews loads the picture into a
 * preview sized to its container and wires the list and seek bar to the effects view. The confirm
 * button runs showAdThen, which leads to onConfirmed and then saveImage. saveImage merges and
 * saves on a worker thread, then returns to the UI thread to either hand the saved path back to
 * the caller or open PsSaveActivity, depending on flag.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.adapter.image.LightAdapter
import com.syneno.util.BitmapUtils
import com.zero.magicshow.widget.SpecialEffectsView
import kotlin.concurrent.thread

class PsLightActivity : PsBaseActivity() {

    /**
     * Read from the "Flag" extra. -1 means the saved path is returned to the caller through
     * setResult; any other value opens PsSaveActivity instead.
     */
    private var flag = -1

    private lateinit var mLightAdapter: LightAdapter

    override fun getLayoutId(): Int = R.layout.activity_ps_light

    override fun initViews() {
        // When readPictureOrFinish returns true, setup stops here and none of the views below are
        // wired up.
        if (readPictureOrFinish()) return
        flag = intent.getIntExtra("Flag", -1)
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("光效")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // A selectedPosition of -1 means no effect was chosen, so confirming only closes the
            // screen and nothing is saved.
            if (mLightAdapter.selectedPosition == -1) {
                // 没有选择
                finish()
                return@setOnClickListener
            }
            showAdThen { onConfirmed() }
        }

        // On success the bitmap goes to the preview. On failure a tip is shown, anchored to the
        // top bar.
        loadBitmap({ setPreviewBitmap(it) }) { showTipWithDelay(findViewById<QMUITopBarLayout>(ViewIds.topBar), "图片错误") }

        mLightAdapter = LightAdapter()
        mLightAdapter.setOnItemClickListener { _, _, position ->
            if (mLightAdapter.selectedPosition == position) return@setOnItemClickListener
            mLightAdapter.selectedPosition = position
            // The chosen item's bigIcon becomes the effects view's image, and then v() is called
            // on that view.
            findViewById<SpecialEffectsView>(ViewIds.specialEffects).setImageResource(mLightAdapter.getItem(position).bigIcon)
            findViewById<SpecialEffectsView>(ViewIds.specialEffects).v()
        }
        findViewById<RecyclerView>(ViewIds.lightList).run {
            layoutManager = LinearLayoutManager(this@PsLightActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mLightAdapter
        }
        // The starting value 215 equals what the seek bar formula gives at progress 20, because
        // 255 - 20 * 2 = 215.
        findViewById<SpecialEffectsView>(ViewIds.specialEffects).w(215)
        findViewById<SeekBar>(ViewIds.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label shows the seek bar's current progress followed by a percent sign, and
                // it updates on every change.
                findViewById<TextView>(ViewIds.progressText).text = "${findViewById<SeekBar>(ViewIds.seekBar).progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The value is sent only when the touch ends, not while dragging. Progress 0 gives
                // 255, and each step subtracts 2, so progress 50 gives 155.
                findViewById<SpecialEffectsView>(ViewIds.specialEffects).w(255 - findViewById<SeekBar>(ViewIds.seekBar).progress * 2)
            }
        })
    }

    override fun onConfirmed() {
        super.onConfirmed()
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            saveImage()
        }
    }

    private fun setPreviewBitmap(previewBitmap: Bitmap) {
        // The work is posted so the container has been laid out and its width and height can be
        // read.
        findViewById<FrameLayout>(ViewIds.pictureContainer).post {
            val layoutParams = findViewById<ImageView>(ViewIds.pictureImage).layoutParams
            val ratio = previewBitmap.width.toFloat() / previewBitmap.height.toFloat()
            // The image is fitted inside the container. Example: a 2000x1000 bitmap has ratio 2,
            // and a 1000x1500 container has ratio about 0.67. Since 2 > 0.67, width becomes 1000
            // and height becomes 1000 / 2 = 500.
            if (ratio > findViewById<FrameLayout>(ViewIds.pictureContainer).width.toFloat() / findViewById<FrameLayout>(ViewIds.pictureContainer).height.toFloat()) {
                layoutParams.width = findViewById<FrameLayout>(ViewIds.pictureContainer).width
                layoutParams.height = (findViewById<FrameLayout>(ViewIds.pictureContainer).width / ratio).toInt()
            } else {
                layoutParams.width = (findViewById<FrameLayout>(ViewIds.pictureContainer).height * ratio).toInt()
                layoutParams.height = findViewById<FrameLayout>(ViewIds.pictureContainer).height
            }

            findViewById<ImageView>(ViewIds.pictureImage).layoutParams = layoutParams
            findViewById<ImageView>(ViewIds.pictureImage).setImageBitmap(previewBitmap)
            // The effects view gets the same size as the picture, so the captured overlay lines up
            // with the picture when merged.
            val scaleSpecialEffectsParams = findViewById<SpecialEffectsView>(ViewIds.specialEffects).layoutParams
            scaleSpecialEffectsParams.width = layoutParams.width
            scaleSpecialEffectsParams.height = layoutParams.height
            findViewById<SpecialEffectsView>(ViewIds.specialEffects).layoutParams = scaleSpecialEffectsParams

        }
    }

    private fun saveImage() {
        showDefaultProgress()
        thread {
            val background = findViewById<ImageView>(ViewIds.pictureImage).drawable
            // The cast relies on the drawable being the bitmap set in setPreviewBitmap. The
            // picture is merged with a capture of the effects view.
            val bitmap = BitmapUtils.overlay((background as BitmapDrawable).bitmap,
                    BitmapUtils.captureView(findViewById<SpecialEffectsView>(ViewIds.specialEffects)))
            val result = BitmapUtils.saveBitmapTo(context, bitmap, App.getInstance().savePath)
            // Dialog dismissal, result delivery and finish run back on the UI thread.
            runOnUiThread {
                dismissProgressDialog()
                if (flag == -1) {
                    setResult(Activity.RESULT_OK, createResultIntent(result))
                } else {
                    PsSaveActivity.start(activity, result)
                }
                finish()
            }
        }
    }

    companion object {
        /**
         * Only "Picture" is put into the intent, so an activity started this way reads no "Flag"
         * and keeps flag at -1.
         */
        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsLightActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }
}
