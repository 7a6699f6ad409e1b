package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R

/**
 * The picture hub, opened with a picture from the camera or the 修图 tab: shows the picture.
 */
class PsActivity : PsBaseActivity() {

    override fun getLayoutId() = R.layout.activity_ps

    override fun initViews() {
        if (readPictureOrFinish()) return
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("修图")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        loadBitmap({ findViewById<ImageView>(R.id.psImage).setImageBitmap(it) },
            { showTipWithDelay(findViewById(R.id.topBar), "图片错误") })
    }

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(Intent(context, PsActivity::class.java).putExtra("Picture", picture))
        }
    }
}
