/*
 * Builds the picker from a MediaPickerParameter read from the launching intent and fills a
 * four-column grid with the list from scanPictures. MediaItemAdapter keeps the selection and
 * receives this activity as its OnMediaClickListener, whose onImageClick shows a preview and
 * onMaxReached shows a limit toast. The list is filled once right away and again by the lambda
 * handed to i_2.c when i0.f returns false for the storage permission. confirm reads the adapter's
 * selection, checks it against the minimum and returns it with the request code under the DATA and
 * REQUEST_CODE keys.
 */
package app.media.picker

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.picker.adapter.MediaItemAdapter
import app.media.picker.adapter.OnMediaClickListener
import app.picker.res.IdRes
import app.picker.res.PickerViewIds
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valsavex.chauoisjdmva.R
import f.c.a.a.i.i_2
import f.e.a.i0
import java.io.File

/**
 * The media picker screen (opened through MediaPickerContract): a grid of the pictures found on the
 * device's storage, chosen by the rules of MediaItemAdapter (max, showNum, needPreview); confirm
 * returns the chosen items and the request code.
 */
class MediaPickerActivity : AppCompatActivity(), OnMediaClickListener {

    private lateinit var parameter: MediaPickerParameter
    private lateinit var adapter: MediaItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)
        // A missing or wrongly typed extra falls back to a default MediaPickerParameter instead of
        // failing.
        parameter = intent.getSerializableExtra(PARAMETER) as? MediaPickerParameter ?: MediaPickerParameter()
        val topBar = findViewById<QMUITopBarLayout>(PickerViewIds.topBar)
        topBar.setTitle("选择图片")
        // A pageColor of 0 leaves the top bar's own background.
        if (parameter.pageColor != 0) topBar.setBackgroundColor(parameter.pageColor)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("确定", IdRes.btnConfirm).setOnClickListener { confirm() }
        adapter = MediaItemAdapter(parameter, this)
        findViewById<RecyclerView>(PickerViewIds.mediaList).apply {
            layoutManager = GridLayoutManager(this@MediaPickerActivity, 4)
            adapter = this@MediaPickerActivity.adapter
        }
        // Filled once here; the lambda given to i_2.c below repeats the same scan and replaces the
        // list.
        adapter.setList(scanPictures(this))
        if (!i0.f(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            i_2.c(this, "读取相册图片需要存储权限", { adapter.setList(scanPictures(this)) },
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun confirm() {
        val chosen = adapter.selected
        // Fewer than min items keeps the screen open. For example, with min 1 and nothing chosen,
        // the toast shows and no result is set.
        if (chosen.size < parameter.min) {
            Toast.makeText(this, "请选择${parameter.min}张图片", Toast.LENGTH_SHORT).show()
            return
        }
        // The selection is copied into an ArrayList so it travels as a Serializable extra;
        // REQUEST_CODE echoes the caller's code back.
        setResult(Activity.RESULT_OK, Intent().putExtra(REQUEST_CODE, parameter.requestCode)
            .putExtra(DATA, ArrayList(chosen)))
        finish()
    }

    /** Preview: the picture on its own, a tap closes it. */
    override fun onImageClick(view: View, model: MediaModel) {
        val image = ImageView(this)
        // A full-screen dialog holding only the ImageView; Glide loads the file path into it
        // asynchronously.
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(image)
        Glide.with(this).load(model.path).into(image)
        image.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onMaxReached() {
        Toast.makeText(this, "最多选择${parameter.max}张图片", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val PARAMETER = "parameter"
        const val REQUEST_CODE = "requestCode"
        const val DATA = "data"
        private val EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif")

        /** Pictures in the shared Pictures and DCIM folders and the app's own, newest first. */
        @JvmStatic
        fun scanPictures(context: Context): List<MediaModel> {
            // listOfNotNull drops getExternalFilesDir when it returns null, as it does when shared
            // storage is unavailable.
            val roots = listOfNotNull(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
            // Each root is walked recursively and files are kept by lower-cased extension, so
            // IMG.JPG matches. distinctBy drops a file reached through two roots, and sorting
            // happens before any decoding.
            return roots.flatMap { root -> root.walkTopDown().filter { it.isFile && it.extension.lowercase() in EXTENSIONS } }
                .distinctBy { it.absolutePath }
                .sortedByDescending { it.lastModified() }
                .mapNotNull { toModel(it) }
        }

        private fun toModel(file: File): MediaModel? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)
            // inJustDecodeBounds reads only the header; a file BitmapFactory cannot decode leaves
            // outWidth at -1 or 0, so mapNotNull in scanPictures drops it.
            if (options.outWidth <= 0) return null
            return MediaModel(file.absolutePath, 1, options.outWidth, options.outHeight, 0)
        }
    }
}
