package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R

/**
 * The vignette editor (暗角). So far it only shows the picture; the vignette tool comes with the
 * editors' issue.
 */
class PsVignetteActivity : PsBaseActivity() {

    override fun getLayoutId() = R.layout.activity_ps

    override fun initViews() {
        if (readPictureOrFinish()) return
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("暗角")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        }
        loadBitmap({ findViewById<ImageView>(R.id.psImage).setImageBitmap(it) },
            { showTipWithDelay(findViewById(R.id.topBar), "图片错误") })
    }

    companion object {
        fun start(context: Context?, picture: String, flag: Int) {
            context?.startActivity(createIntent(context, picture).putExtra("Flag", flag))
        }

        fun createIntent(context: Context?, picture: String): Intent =
            Intent(context, PsVignetteActivity::class.java).putExtra("Picture", picture)
    }
}
