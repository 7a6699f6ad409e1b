package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ad.BaseActivity

/**
 * The puzzle editor, opened from JigsawModelActivity with the template (type 0 slant / 1 straight,
 * piece count, theme) and the chosen pictures. So far it only shows the first picture; the puzzle
 * comes with the jigsaw issue.
 */
class JigsawActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_ps

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("拼图")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        @Suppress("UNCHECKED_CAST")
        val data = intent.getSerializableExtra("data") as? ArrayList<MediaModel>
        data?.firstOrNull()?.let { Glide.with(this).load(it.path).into(findViewById<ImageView>(R.id.psImage)) }
    }

    companion object {
        fun start(context: Context, type: Int, pieceSize: Int, themeId: Int, data: ArrayList<MediaModel>) {
            context.startActivity(Intent(context, JigsawActivity::class.java).putExtra("type", type)
                .putExtra("pieceSize", pieceSize).putExtra("themeId", themeId).putExtra("data", data))
        }
    }
}
