/*
 * Lets the user put a frame around a picture and shrink it inside its container. The picture comes
 * in through the base class's loading call, and a ParamsModel comes from the intent. The seek bar,
 * the frame list and any restore step all write into that one model object. Confirm hands the
 * model back as the result, and cancel just closes. The optional background from model.bg is
 * blurred and shown behind a dimmed mask.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.adapter.image.FrameAdapter
import com.valsavex.chauoisjdmva.entity.ParamsModel
import com.syneno.util.BitmapUtils

class FramePhotoActivity : PsBaseActivity() {

    private lateinit var model: ParamsModel
    private lateinit var bitmap: Bitmap
    private lateinit var adapter: FrameAdapter

    companion object {
        /**
         * Puts the picture under "Picture" and the model under "Model". initViews reads "Model"
         * back and closes the screen if it is missing.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            val intent = Intent(context, FramePhotoActivity::class.java)
            intent.putExtra("Picture", picture)
            intent.putExtra("Model", model)
            return intent
        }
    }

    override fun getLayoutId() = R.layout.activity_ps_frame_photo

    override fun initViews() {
        // A true result means setup stops here and none of the views below are wired.
        if (readPictureOrFinish()) {
            return
        }
        var paramsModel = intent.getParcelableExtra<ParamsModel>("Model")
        // With no model there is nothing to edit or hand back, so the screen closes.
        if (paramsModel == null) {
            finish()
            return
        }
        model = paramsModel
        findViewById<QMUITopBarLayout>(ViewIds.topBar).apply {
            setTitle("画框")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
                onCancelClick(it)
            }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
                onConfirmClick(it)
            }
        }
        // bitmap is assigned only in this success callback, and the padding listener below divides
        // by its height, so it does nothing without a picture.
        loadBitmap({
            bitmap = it
            showBitmapFor(bitmap)
        }, {
            showTipWithDelay(findViewById(ViewIds.topBar), "图片错误")
        })
        // Reapplies padding saved from an earlier visit. If both values are zero, the container
        // keeps the padding it already has.
        if (model.paddingV > 0 || model.paddingH > 0) {
            findViewById<FrameLayout>(ViewIds.photoContainer).setPadding(
                model.paddingH, model.paddingV, model.paddingH,
                model.paddingV
            )
        }
        findViewById<SeekBar>(ViewIds.paddingSeekBar).apply {
            progress = model.paddingPercentage
            this@FramePhotoActivity.findViewById<TextView>(ViewIds.paddingValueText).text =
                model.paddingPercentage.toString()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!::bitmap.isInitialized) return
                    this@FramePhotoActivity.findViewById<TextView>(ViewIds.paddingValueText).text = progress.toString()
                    model.paddingPercentage = progress
                    // The container height is split into 600 steps, and a higher progress means
                    // less padding. For example, a 1200px container gives maxV 2, so progress 40
                    // gives paddingV 2*60=120. An 800x400 bitmap then gives paddingH
                    // 120/400*800=240. At progress 100 there is no padding at all.
                    val maxV = (this@FramePhotoActivity.findViewById<FrameLayout>(ViewIds.photoContainer).height / 600f)

                    // Vertical padding follows the container height, horizontal padding keeps the bitmap's ratio
                    model.paddingV = (maxV * (100 - model.paddingPercentage)).toInt()
                    model.paddingH = (model.paddingV * 1f / bitmap.height * bitmap.width).toInt()
                    this@FramePhotoActivity.findViewById<FrameLayout>(ViewIds.photoContainer).setPadding(
                        model.paddingH,
                        model.paddingV,
                        model.paddingH, model.paddingV
                    )
                }

                override fun onStartTrackingTouch(bar: SeekBar?) {

                }

                override fun onStopTrackingTouch(bar: SeekBar?) {
                }

            })
        }
        // The background is loaded only when model.bg has text. Otherwise the mask shows
        // model.maskColor at its own alpha.
        if (!model.bg.isNullOrEmpty()) {
            loadBackground()
        }
        findViewById<View>(ViewIds.maskView).setBackgroundColor(model.maskColor)

        adapter = FrameAdapter().apply {
            setOnItemClickListener { _, _, i ->
                if (selectedPosition == i) {
                    model.frame = -1
                    model.framePosition = -1
                    selectedPosition = -1
                    findViewById<ImageView>(ViewIds.frameImage).visibility = View.GONE
                } else {
                    // bigIcon is used as a drawable resource id, both for the overlay and for the
                    // result.
                    model.frame = this.getItem(i).bigIcon
                    model.framePosition = i
                    selectedPosition = i
                    findViewById<ImageView>(ViewIds.frameImage).apply {
                        visibility = View.VISIBLE
                        setImageResource(model.frame)
                    }
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.frameList).apply {
            layoutManager = LinearLayoutManager(
                this@FramePhotoActivity,
                LinearLayoutManager.HORIZONTAL, false
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@FramePhotoActivity.adapter
        }
        // Restores the frame chosen on an earlier visit. It relies on model.frame still holding
        // that item's resource id.
        if (model.framePosition != -1) {
            adapter.selectedPosition = model.framePosition
            findViewById<ImageView>(ViewIds.frameImage).apply {
                visibility = View.VISIBLE
                setImageResource(model.frame)
            }
        }
    }

    private fun onConfirmClick(v: View?) {
        saveResultAndFinish()
    }

    private fun saveResultAndFinish() {
        val intent = Intent()
        intent.putExtra("Model", model)
        // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller has to check for that
        // code to read "Model".
        setResult(RESULT_FIRST_USER, intent)
        finish();
    }

    private fun onCancelClick(v: View?) {
        finish()
    }

    private fun loadBackground() {
        Glide.with(this).asBitmap()
            .load(model.bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(ViewIds.backgroundImage).apply {
                        visibility = View.VISIBLE
                        // The blurred copy is what is displayed, not the loaded bitmap itself.
                        setImageBitmap(BitmapUtils.blur(this@FramePhotoActivity.context, resource))
                    }
                    // The mask drops to 0.3 alpha only once a background has arrived, so the
                    // blurred image shows through.
                    findViewById<View>(ViewIds.maskView).alpha = 0.3f
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun showBitmapFor(it: Bitmap?) {
        showBitmap(it)
    }

    private fun showBitmap(bmp: Bitmap?) {
        bmp?.run {
            // Posting waits until the container has been laid out, so fitFrameToBitmap reads real
            // width and height instead of zero.
            findViewById<FrameLayout>(ViewIds.photoContainer).post {
                fitFrameToBitmap(bmp)
            }
        }
    }

    // Resizes the container to the bitmap's aspect ratio within its current bounds
    private fun fitFrameToBitmap(resource: Bitmap) {
        val frameCompat = findViewById<FrameLayout>(ViewIds.photoContainer)
        val frameCompatLayoutParams = frameCompat.layoutParams
        val bmpRatio = resource.width.toFloat() / resource.height
        val frameRatio = frameCompat.width / frameCompat.height.toFloat()
        // For a picture wider than the container's shape, the width is kept and the height is
        // scaled. For example, a 1000x1000 container with a 2000x1000 bitmap (ratio 2) becomes
        // 1000x500. Otherwise the height is kept and the width is scaled.
        if (bmpRatio > frameRatio) {
            frameCompatLayoutParams.width = frameCompat.width
            frameCompatLayoutParams.height = (frameCompat.width / bmpRatio).toInt()
        } else {
            frameCompatLayoutParams.width = (frameCompat.height * bmpRatio).toInt()
            frameCompatLayoutParams.height = frameCompat.height
        }
        frameCompat.layoutParams = frameCompatLayoutParams
        findViewById<ImageView>(ViewIds.photoImage).setImageBitmap(resource)
    }

}
