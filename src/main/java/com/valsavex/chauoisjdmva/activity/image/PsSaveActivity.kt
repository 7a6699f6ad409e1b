package com.valsavex.chauoisjdmva.activity.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ad.BaseActivity

/**
 * The saved picture and where it was saved. 完成 reports done (RESULT_OK, the picture under "Picture")
 * to the editor that opened this screen through its save launcher, which then closes too with that
 * result; back returns to the editor.
 */
class PsSaveActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_ps_save

    override fun initViews() {
        val picture = intent.getStringExtra("Picture") ?: ""
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("保存成功")
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("完成", R.id.top_bar_right_text).setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra("Picture", picture))
                finish()
            }
        }
        Glide.with(this).load(picture).into(findViewById<ImageView>(R.id.savedImage))
        findViewById<TextView>(R.id.savedPath).text = "已保存到：$picture"
    }

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent =
            Intent(context, PsSaveActivity::class.java).putExtra("Picture", picture)
    }
}
