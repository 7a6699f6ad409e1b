/*
 * Lets the user pick a 1:1, 4:3 or 4:5 frame ratio for a picture, shown over an optional blurred
 * background and a colored mask, then returns the edited ParamsModel. createIntent packs the
 * picture and model as extras, and initViews reads them back to restore ratio, radio selection,
 * padding and background before wiring the radio group. A ratio change writes to the model,
 * resizes the frame and recomputes padding once layout has run. Confirming hands the model back
 * with RESULT_FIRST_USER.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.entity.ParamsModel
import com.syneno.util.BitmapUtils
import kotlinx.android.synthetic.main.activity_ps_space_ratio.*
import kotlin.math.min

class SpaceRatioActivity : PsBaseActivity() {
    private lateinit var model: ParamsModel

    override fun getLayoutId(): Int = R.layout.activity_ps_space_ratio

    override fun initViews() {
        if (readPictureOrFinish()) return
        // A missing "Model" extra ends the activity, because the elvis branch returns the Unit
        // from finish().
        model = intent.getParcelableExtra<ParamsModel>("Model") ?: return finish()
        topBar.setTitle("比例")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener {
                finish()
            }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                showAdThen { onConfirmed() }
            }
        loadBitmap({ image.setImageBitmap(it) }, {
            showTipWithDelay(topBar, "图片错误")
        })
        // A "1:1" model leaves the frame's layout params untouched.
        if (model.ratio != "1:1") {
            val layoutParams = fl_image.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = model.ratio
            fl_image.layoutParams = layoutParams
        }
        // The button is checked before the listener below is attached, so this restore does not
        // call applyRatio and the saved padding is kept.
        when (model.ratio) {
            "4:3" -> rb_ratio2.isChecked = true
            "4:5" -> rb_ratio3.isChecked = true
        }
        rg_ratio.setOnCheckedChangeListener { group, checkedId ->
            val ratio = when (checkedId) {
                R.id.rb_ratio1 -> "1:1"
                R.id.rb_ratio2 -> "4:3"
                R.id.rb_ratio3 -> "4:5"
                else -> return@setOnCheckedChangeListener
            }
            model.ratio = ratio
            applyRatio()
        }
        // Restores padding saved in the model; when both values are zero or less, the view keeps
        // its padding.
        if (model.paddingV > 0 || model.paddingH > 0) {
            image.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        }
        if (!model.bg.isNullOrEmpty()) {
            // The background loads asynchronously; when it arrives it is shown blurred and the
            // mask drops to 0.3 alpha.
            Glide.with(this@SpaceRatioActivity).asBitmap().load(model.bg).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    image_bg.visibility = View.VISIBLE
                    image_bg.setImageBitmap(BitmapUtils.blur(context, resource))
                    view_mask.alpha = 0.3F
                }
            })
        }
        view_mask.setBackgroundColor(model.maskColor)
    }

    override fun onConfirmed() {
        super.onConfirmed()
        // Hands the edited model back to the caller
        topBar.post {
            setResult(RESULT_FIRST_USER, Intent().putExtra("Model", model))
            finish()
        }
    }

    // Scales the padding to the current frame size, 600 being the reference size
    private fun updatePadding() {
        // For a 1200x900 frame, minSide is 900 and density is 1.5, so paddingPercentage 80 gives
        // (1.5*20).toInt() = 30 px on every side; 100 gives zero.
        val minSide = min(fl_image.width, fl_image.height)
        val density = minSide / 600F
        model.paddingV = (density * (100 - model.paddingPercentage)).toInt()
        model.paddingH = model.paddingV
        image.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
    }

    private fun applyRatio() {
        val layoutParams = fl_image.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = model.ratio
        fl_image.layoutParams = layoutParams
        // Posted so that updatePadding reads the frame size after the new ratio has been laid out,
        // not the old size.
        fl_image.post { updatePadding() }
    }

    companion object Factory {
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            val intent = Intent(context, SpaceRatioActivity::class.java)
            intent.putExtra("Picture", picture)
            // The "Model" key matches the one initViews reads and onConfirmed writes back.
            intent.putExtra("Model", model)
            return intent
        }
    }
}
