/*
 * Darkens a decoded picture with a radial shade that grows from 40% of the way out to full
 * strength at the corners, redrawn from the unchanged source whenever a seek-bar drag ends.
 * Confirm shows an ad, then writes the edited bitmap on a background thread. Back on the main
 * thread it either returns the new path as a result or opens PsSaveActivity, depending on the
 * "Flag" extra.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.widget.ImageView
import android.widget.SeekBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.syneno.util.BitmapUtils
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import kotlin.concurrent.thread
import kotlin.math.hypot

/**
 * The vignette editor (暗角): darkens the picture towards its corners, as strongly as the seek bar
 * says once a drag ends. Saved like PsBlurActivity: with no "Flag" the new picture goes back to the
 * caller, otherwise PsSaveActivity opens.
 */
class PsVignetteActivity : PsBaseActivity() {

    /**
     * -1 means no "Flag" extra was given; save() then returns the path to the caller instead of
     * opening the save screen.
     */
    private var flag = -1
    /**
     * Kept unchanged so every drag shades the original; without it each drag would stack on the
     * last result.
     */
    private var source: Bitmap? = null
    /**
     * What save() writes; it starts as the source, so confirming without a drag saves the picture
     * unshaded.
     */
    private var edited: Bitmap? = null

    override fun getLayoutId() = R.layout.activity_ps_vignette

    override fun initViews() {
        // Return before anything reads picturePath, which stays unset when the extra is missing.
        if (readPictureOrFinish()) return
        flag = intent.getIntExtra("Flag", -1)
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("暗角")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener { showAdThen { save() } }
        loadBitmap({
            source = it
            edited = it
            findViewById<ImageView>(R.id.psImage).setImageBitmap(it)
        }, { showTipWithDelay(topBar, "图片错误") })
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // With progress 50, the strength is 0.5. If decoding failed, source is null, so
                // edited becomes null too.
                edited = source?.let { vignette(it, seekBar.progress / 100f) }
                findViewById<ImageView>(R.id.psImage).setImageBitmap(edited)
            }
        })
    }

    /** A copy of the picture, clear in the middle and shaded towards black (strength 0..1) at the corners. */
    private fun vignette(picture: Bitmap, strength: Float): Bitmap {
        val out = picture.copy(Bitmap.Config.ARGB_8888, true)
        val cx = out.width / 2f
        val cy = out.height / 2f
        // The corner alpha is the strength times 255, truncated; 0.5 gives 127.
        val edge = Color.argb((strength * 255).toInt(), 0, 0, 0)
        val paint = Paint()
        // The radius is the centre-to-corner distance. For 800×600, cx is 400 and cy is 300, so
        // the radius is 500. The colour is transparent up to 200 px from the centre, then ramps to
        // the edge colour at the corners.
        paint.shader = RadialGradient(cx, cy, hypot(cx, cy), intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, edge),
            floatArrayOf(0f, 0.4f, 1f), Shader.TileMode.CLAMP)
        // drawPaint fills the whole canvas with the shader. The default source-over blending
        // leaves pixels under the transparent middle unchanged.
        Canvas(out).drawPaint(paint)
        return out
    }

    private fun save() {
        // Nothing to save (the decode failed), so the screen just closes without a result.
        val picture = edited ?: return finish()
        showDefaultProgress()
        // The file write runs off the main thread; the dialog and navigation go back through
        // runOnUiThread.
        thread {
            val path = BitmapUtils.saveBitmapTo(context, picture, App.getInstance().savePath)
            runOnUiThread {
                dismissProgressDialog()
                // PsSaveActivity is started plainly, not through saveLauncher, so this screen
                // finishes here on its own.
                if (flag == -1) setResult(RESULT_OK, createResultIntent(path))
                else PsSaveActivity.start(activity, path)
                finish()
            }
        }
    }

    companion object {
        /**
         * Only this path adds "Flag", which makes save() open the save screen; createIntent alone
         * leads to a returned result.
         */
        fun start(context: Context?, picture: String, flag: Int) {
            context?.startActivity(createIntent(context, picture).putExtra("Flag", flag))
        }

        fun createIntent(context: Context?, picture: String): Intent =
            Intent(context, PsVignetteActivity::class.java).putExtra("Picture", picture)
    }
}
