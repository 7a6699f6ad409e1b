/*
 * Shows the picture passed in the "Picture" extra in a preview sized to fit its frame, lets the
 * user pick a filter from a horizontal list, and saves the filtered bitmap when they confirm. A
 * click records the position in selectedIndex; applyFilterSelection later reads it, posted to
 * topBar either at once or after showAdThen. Saving runs on a worker thread, then onSaved on the
 * UI thread either returns the saved path as the activity result or opens PsSaveActivity,
 * depending on flag.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.adapter.filter.FilterAdapter
import com.syneno.util.BitmapUtils
import image.filter.base.core.helper.type.FilterType
import kotlinx.android.synthetic.main.activity_ps_filter.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsFilterActivity : PsBaseActivity() {

    private lateinit var filterAdapter: FilterAdapter
    /**
     * Read from the "Flag" extra. -1, which is also the default when the extra is missing, means
     * the saved path is returned with setResult; any other value opens PsSaveActivity instead.
     */
    private var flag = -1
    /**
     * Holds the last clicked position until applyFilterSelection runs, which may be delayed by the
     * post or the ad gate.
     */
    private var selectedIndex = -1

    companion object {
        fun start(context: Context?, picture: String, flag: Int) {
            if (context != null) {
                context.startActivity<PsFilterActivity>("Picture" to picture, "Flag" to flag)
            }
        }

        /**
         * Sets no "Flag" extra, so an activity started this way keeps flag at -1 and returns its
         * result to the caller.
         */
        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsFilterActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_filter
    }

    override fun initViews() {
        // When readPictureOrFinish returns true, the rest of setup is skipped.
        if (readPictureOrFinish()) return
        flag = intent.getIntExtra("Flag", -1)
        topBar.setTitle("滤镜")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            onCancelClicked(it)
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            onSureClicked(it)
        }
        loadBitmap({
            setPreviewBitmap(it)
        }, {
            showTipWithDelay(topBar, "图片错误")
        })

        filterAdapter = FilterAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onFilterItemClicked(adapter, view, position)
            }
        }
        mRvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (mRvFilter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRvFilter.adapter = filterAdapter
    }

    private fun onFilterChosen() {
        topBar.post {
            applyFilterSelection()
        }
    }

    private fun setPreviewBitmap(bitmap: Bitmap) {
        mivPreview.setZOrderOnTop(false)
        // Posting waits until flPreviewRoot has been laid out, so its width and height are known.
        flPreviewRoot.post { layoutPreview(bitmap) }
    }

    private fun layoutPreview(bitmap: Bitmap) {
        val imageLp = mivPreview.layoutParams
        val imageRatio = bitmap.width.toFloat() / bitmap.height
        val previewRatio = flPreviewRoot.width.toFloat() / flPreviewRoot.height
        // Fits the bitmap inside the frame. A 2000x1000 bitmap (ratio 2.0) in a 1080x1620 frame
        // (ratio 0.667) becomes 1080x540. A 1000x2000 bitmap (ratio 0.5) becomes 810x1620.
        if (imageRatio > previewRatio) {
            imageLp.width = flPreviewRoot.width
            imageLp.height = (flPreviewRoot.width / imageRatio).toInt()
        } else {
            imageLp.width = (imageRatio * flPreviewRoot.height).toInt()
            imageLp.height = flPreviewRoot.height
        }
        mivPreview.layoutParams = imageLp
        mivPreview.setImageBitmap(bitmap)

        // mivCopy gets the same size and bitmap, so it lines up with the preview.
        mivCopy.layoutParams.apply {
            width = imageLp.width
            height = imageLp.height
            mivCopy.layoutParams = this
            mivCopy.setImageBitmap(bitmap)
        }
    }

    private fun applyFilterSelection() {
        // The adapter's selectedPosition only changes here, so the click guard compares against
        // the last applied filter, not one still waiting on the ad.
        filterAdapter.selectedPosition = selectedIndex
        mivPreview.setFilter(filterAdapter.getItem(selectedIndex))
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onSureClicked(view: View) {
        saveFilteredImage()
    }

    /**
     * Clicking the already selected item does nothing. The first four positions call onFilterChosen
     * at once; later ones go through the ad gate first.
     */
    private fun onFilterItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (filterAdapter.selectedPosition == position) return
        selectedIndex = position
        if (position < 4) {
            onFilterChosen()
        } else {
            showAdThen { onFilterChosen() }
        }
    }

    private fun saveFilteredImage() {
        // With no filter applied there is nothing to save, so the activity closes without setting
        // a result.
        if (mivPreview.filterType == FilterType.NONE) {
            finish()
        } else {
            showDefaultProgress()
            thread {
                mivPreview.i()
                Thread.sleep(1000)
                val savePicture = BitmapUtils.saveBitmapTo(context, mivPreview.bitmap, App.getContext().savePath)
                // onSaved dismisses the dialog and finishes the activity, so it is sent back to
                // the UI thread.
                runOnUiThread {
                    onSaved(this@PsFilterActivity, savePicture)
                }
            }
        }
    }

    private fun onSaved(self: PsFilterActivity, picture: String) {
        self.dismissProgressDialog()
        // Either branch ends by finishing this activity.
        if (self.flag == -1)
            self.setResult(Activity.RESULT_OK, self.createResultIntent(picture))
        else
            PsSaveActivity.start(self.activity, picture)
        self.finish()
    }

}
