/*
 * Shows the picture named in the intent, lets the user pick stickers from a category strip and a
 * five-column grid, and on confirm merges the sticker layer onto the picture on a worker thread
 * and saves the result. initViews reads the picture, wires the top bar, loads the bitmap and
 * builds both lists. The confirm button goes through showAdThen to onConfirmed, which posts save,
 * and save hands the saved path to onPictureSaved. A back press first closes an open category
 * panel before leaving the screen.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.adapter.sticker.StickerAdapter2
import com.valsavex.chauoisjdmva.adapter.sticker.StickerTypeAdapter
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration
import com.syneno.util.BitmapUtils
import com.syneno.util.StickerResources
import com.zero.magicshow.stickers.d_2
import kotlinx.android.synthetic.main.activity_ps_sticker.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsStickerActivity : PsBaseActivity() {
    companion object {
        /**
         * Does nothing when context is null; createIntent sets no Flag, so initViews reads -1 and
         * the saved path comes back as an activity result.
         */
        fun start(context: Context?, picture: String, flag: Int) {
            context?.let {
                it.startActivity<PsStickerActivity>(
                        Pair("Picture", picture),
                        Pair("Flag", flag)
                )
            }
        }
        fun createIntent(context: Context?, picture: String): Intent = Intent(context, PsStickerActivity::class.java).apply {
            putExtra("Picture", picture)
        }
    }

    // -1: return the result to the caller, otherwise open the save screen
    private var flag = -1

    private lateinit var mStickerTypeAdapter: StickerTypeAdapter
    private lateinit var mStickerAdapter: StickerAdapter2

    /**
     * When sticker.s() returns true the screen just closes; otherwise the sticker view is locked
     * and a progress dialog shown before the worker thread overlays sticker.k() onto the displayed
     * bitmap and writes it under the app's save path. The cast relies on showPicture having set
     * the image with setImageBitmap.
     */
    private val save: () -> Unit = {
        if (sticker.s()) {
            finish()
        } else {
            sticker.setLocked(true)
            showDefaultProgress()
            thread {
                val drawableFrom = picture.drawable as BitmapDrawable
                val resultBitmap = BitmapUtils.overlay(drawableFrom.bitmap, sticker.k())
                val path = BitmapUtils.saveBitmapTo(context, resultBitmap, App.getInstance().getSavePath())
                Log.d("TAG", "path:$path")

                runOnUiThread {
                    onPictureSaved(path)
                }

            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ps_sticker

    override fun initViews() {
        // A true result stops all further setup.
        if (readPictureOrFinish()) {
            return
        }
        flag = intent.getIntExtra("Flag", -1)

        topBar.apply {
            setTitle("贴纸")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
                finish()
            }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
                // Saving starts only once showAdThen runs its callback.
                showAdThen { onConfirmed() }
            }
        }
        loadBitmap({
            showBitmap(it)
        }, {
            showTipWithDelay(topBar, "图片错误")
        })
        setupLists()
    }

    override fun onConfirmed() {
        super.onConfirmed()
        // Posting defers save to a later pass of the main thread instead of running it inside
        // onConfirmed.
        topBar.post {
            save()
        }

    }

    /**
     * Runs on the UI thread after the worker finishes; the activity finishes on both branches.
     */
    private fun onPictureSaved(path:String){
        dismissProgressDialog()
        if (flag == -1) {
            setResult(Activity.RESULT_OK, createResultIntent(path))
        } else {
            PsSaveActivity.start(activity, path)
        }
        finish()
    }

    private fun showBitmap(bitmap: Bitmap) {
        // Posted so fl_picture is already measured; with zero width or height the ratios in
        // showPicture would be meaningless.
        fl_picture.post {
            showPicture(bitmap)
        }
    }

    /**
     * Fits the bitmap inside fl_picture keeping its aspect ratio, e.g. a 2000x1000 bitmap (ratio
     * 2.0) in a 1080x1920 frame (ratio 0.5625) is wider, so it gets width 1080 and height 540.
     */
    private fun showPicture(bitmap: Bitmap) {
        picture.apply {
            val params = layoutParams
            val pictureRatio = (bitmap.width.toFloat() / bitmap.height)
            val parentRatio = (fl_picture.width.toFloat() / fl_picture.height)
            if (pictureRatio > parentRatio) {
                params.width = fl_picture.width
                params.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                params.width = (pictureRatio * fl_picture.height).toInt()
                params.height = fl_picture.height
            }
            setLayoutParams(params)
            setImageBitmap(bitmap)
        }
        // The sticker layer takes the picture's exact size so the layer that save overlays covers
        // the same area as the image.
        sticker.apply {
            val params = layoutParams
            params.width = picture.layoutParams.width
            params.height = picture.layoutParams.height
            setLayoutParams(params)
        }
    }

    /**
     * Returns false when it had to close the panel, so callers treat the action as consumed, and
     * true when the panel was already hidden. Clearing selectedPosition lets the next tap on any
     * type reopen it.
     */
    private fun hideStickerTypes(): Boolean =
        if (fl_sticker_types.visibility == View.VISIBLE) {
            mStickerTypeAdapter.selectedPosition = -1
            QMUIViewHelper.slideOut(fl_sticker_types, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            false
        } else true

    private fun setupLists(){
        mStickerTypeAdapter = StickerTypeAdapter()
        mStickerTypeAdapter.setOnItemClickListener { _, _, position ->
            onTypeClick(position)
        }
        rv_sticker_types.apply {
            layoutManager = LinearLayoutManager(this@PsStickerActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mStickerTypeAdapter
        }

        mStickerAdapter = StickerAdapter2()
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            onStickerClick(position)
        }
        rv_stickers.apply {
            // The decoration is given the same span count of 5, with 5 dp spacing both ways.
            layoutManager = GridLayoutManager(this@PsStickerActivity, 5)
            addItemDecoration(GridSpacingItemDecoration(5, QMUIDisplayHelper.dp2px(this@PsStickerActivity.context, 5),
                    QMUIDisplayHelper.dp2px(this@PsStickerActivity.context, 5)))
            adapter = mStickerAdapter
        }

        b_collapse.setOnClickListener{
            hideStickerTypes()
        }
    }

    /**
     * Tapping the already selected type closes the panel; only position 0 replaces the grid's
     * list, other positions keep whatever it held.
     */
    private fun onTypeClick(position:Int){
        if (mStickerTypeAdapter.selectedPosition == position) {
            hideStickerTypes()
        } else {
            mStickerTypeAdapter.selectedPosition = position
            if (position == 0) {
                mStickerAdapter.setList(StickerResources.stickerDecorationIds())
            }
            // Slides in only when hidden, so switching types while open does not replay the
            // animation.
            if (fl_sticker_types.visibility != View.VISIBLE) {
                QMUIViewHelper.slideIn(fl_sticker_types, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
            }
        }
    }

    private fun onStickerClick(position:Int){
        d_2.a(sticker, mStickerAdapter.getItem(position))
    }

    /**
     * Back first closes the category panel and only leaves the screen when the panel was already
     * hidden.
     */
    override fun onBack() {
        if (hideStickerTypes()){
            super.onBack()
        }
    }
}
