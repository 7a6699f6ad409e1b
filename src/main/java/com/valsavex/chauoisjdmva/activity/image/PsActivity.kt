package com.valsavex.chauoisjdmva.activity.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.syneno.util.BitmapUtils
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import kotlin.concurrent.thread

/**
 * The picture hub, opened with a picture from the camera or the 修图 tab: shows the picture and a
 * strip of tools. A tool opens its editor for a result, and the hub then shows the returned
 * picture; save writes the shown picture and opens PsSaveActivity with it.
 */
class PsActivity : PsBaseActivity() {

    /** The tool strip: each entry is a title and the intent that opens its editor on a picture. */
    private val tools: List<Pair<String, (String) -> Intent>> = listOf(
        "裁剪" to { PsCropActivity.companion.createIntent(this, it) },
        "旋转" to { PsRotateActivity.launcher.createIntent(this, it) },
        "滤镜" to { PsFilterActivity.createIntent(this, it) },
        "文字水印" to { PsTxtActivity.createIntent(this, it) },
        "虚化" to { PsBlurActivity.companion.createIntent(this, it) },
        "暗角" to { PsVignetteActivity.createIntent(this, it) },
        "涂鸦" to { PsGraffitiActivity.newIntent(this, it) },
        "贴纸" to { PsStickerActivity.createIntent(this, it) },
        "光效" to { PsLightActivity.createIntent(this, it) },
        "马赛克" to { PsMosaicActivity.launcher.createIntent(this, it) },
        "照片边框" to { Intent(this, FrameActivity::class.java).putExtra("Picture", it) },
        "方形留白" to { Intent(this, SpaceActivity::class.java).putExtra("Picture", it) },
        "图形遮罩" to { Intent(this, MaskActivity::class.java).putExtra("Picture", it) },
    )

    private lateinit var toolLauncher: ActivityResultLauncher<Intent>
    private var shown: Bitmap? = null

    override fun getLayoutId() = R.layout.activity_ps

    override fun initViews() {
        if (readPictureOrFinish()) return
        registerSaveLauncher()
        toolLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val edited = it.data?.getStringExtra("Picture")
            if (it.resultCode == Activity.RESULT_OK && edited != null) {
                picturePath = edited
                showPicture()
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("修图")
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener { showAdThen { save() } }
        }
        showPicture()
        val strip = object : BaseQuickAdapter<Pair<String, (String) -> Intent>, BaseViewHolder>(R.layout.item_filter, tools.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Pair<String, (String) -> Intent>) {
                holder.setText(R.id.title, item.first)
            }
        }
        strip.setOnItemClickListener { _, _, position -> toolLauncher.launch(tools[position].second(picturePath)) }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PsActivity, RecyclerView.HORIZONTAL, false)
            adapter = strip
        }
    }

    private fun showPicture() {
        loadBitmap({
            shown = it
            findViewById<ImageView>(R.id.psImage).setImageBitmap(it)
        }, { showTipWithDelay(findViewById(R.id.topBar), "图片错误") })
    }

    /** Writes the shown picture to the save folder off the main thread, then opens the save screen. */
    private fun save() {
        val bitmap = shown ?: return
        showDefaultProgress()
        thread {
            val saved = BitmapUtils.saveBitmapTo(context, bitmap, App.getInstance().savePath)
            runOnUiThread {
                dismissProgressDialog()
                saveLauncher.launch(PsSaveActivity.createIntent(this, saved))
            }
        }
    }

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(Intent(context, PsActivity::class.java).putExtra("Picture", picture))
        }
    }
}
