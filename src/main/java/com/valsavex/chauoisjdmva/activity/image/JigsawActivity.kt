/*
 * initViews reads the extras written by start, builds a slant or straight layout for the piece
 * count and theme, and draws the collage once into a 1080×1080 bitmap. The preview and the save
 * button both use that bitmap. draw pairs area i with picture i in order, and decode loads each
 * picture downsampled and rotated by its EXIF tag.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.widget.ImageView
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.syneno.util.BitmapUtils
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ad.BaseActivity
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout

/**
 * The puzzle editor, opened from JigsawModelActivity with the template (type 0 slant / 1 straight,
 * piece count, theme) and the chosen pictures: lays each picture into its piece (centre-cropped),
 * and 保存 saves the collage and opens PsSaveActivity.
 */
class JigsawActivity : BaseActivity() {

    /**
     * Drawn once in initViews; 保存 writes this same bitmap.
     */
    private lateinit var collage: Bitmap

    override fun getLayoutId() = R.layout.activity_ps_jigsaw

    override fun initViews() {
        @Suppress("UNCHECKED_CAST")
        val data = intent.getSerializableExtra("data") as? ArrayList<MediaModel> ?: arrayListOf()
        // Without a pieceSize extra, the piece count equals the number of pictures.
        val pieceSize = intent.getIntExtra("pieceSize", data.size)
        val themeId = intent.getIntExtra("themeId", 0)
        // Type 0 picks NumberSlantLayout; any other value, including the default 1, picks
        // NumberStraightLayout.
        val layout = if (intent.getIntExtra("type", 1) == 0) NumberSlantLayout(pieceSize, themeId) else NumberStraightLayout(pieceSize, themeId)
        collage = draw(layout, data)
        findViewById<ImageView>(R.id.puzzleImage).setImageBitmap(collage)
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("拼图")
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
                // The collage goes into App's save folder, which getSavePath creates first. The
                // returned value opens PsSaveActivity, and this screen closes.
                PsSaveActivity.start(this@JigsawActivity, BitmapUtils.saveBitmapTo(context, collage, App.getInstance().savePath))
                finish()
            }
        }
    }

    private fun draw(layout: PuzzleLayout, data: List<MediaModel>): Bitmap {
        val bounds = RectF(0f, 0f, SIZE.toFloat(), SIZE.toFloat())
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; color = Color.WHITE }
        // Only as many areas as there are pictures are filled; extra areas, and any whose picture
        // fails to decode, stay white.
        for (i in 0 until minOf(layout.areaCount, data.size)) {
            val area = layout.getArea(i, bounds)
            val piece = RectF().also { area.computeBounds(it, true) }
            val picture = decode(data[i].path, piece) ?: continue
            // Clipping to the area path keeps slanted pieces in shape; restore lifts the clip
            // before the border is drawn.
            canvas.save()
            canvas.clipPath(area)
            // centre crop: the largest part of the picture with the piece's ratio
            val scale = maxOf(piece.width() / picture.width, piece.height() / picture.height)
            val w = (piece.width() / scale).toInt()
            val h = (piece.height() / scale).toInt()
            // For example, a 540×360 piece and a 1000×1000 picture give scale 0.54 and a 1000×666
            // source from top 167, so only the top and bottom are trimmed.
            val left = (picture.width - w) / 2
            val top = (picture.height - h) / 2
            canvas.drawBitmap(picture, Rect(left, top, left + w, top + h), piece, Paint(Paint.FILTER_BITMAP_FLAG))
            canvas.restore()
            // The white 12px stroke is drawn after restore so the clip does not cut it, and it
            // covers the seams between neighbouring pieces.
            canvas.drawPath(area, border)
        }
        return bitmap
    }

    /** The picture upright, decoded at about the piece's size. */
    private fun decode(path: String, piece: RectF): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Doubles the sample while the short side would still be at least the piece's longest
        // side. For example, a 4000×3000 photo for a 540-wide piece: 3000/2 and 3000/4 pass,
        // 3000/8 = 375 fails, so sample 4 decodes 1000×750.
        while (minOf(options.outWidth, options.outHeight) / (sample * 2) >= maxOf(piece.width(), piece.height())) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        return BitmapUtils.rotate(bitmap, BitmapUtils.readExifRotation(path))
    }

    companion object {
        /**
         * Side of the square output in pixels; area coordinates come from bounds of this size.
         */
        private const val SIZE = 1080

        fun start(context: Context, type: Int, pieceSize: Int, themeId: Int, data: ArrayList<MediaModel>) {
            context.startActivity(Intent(context, JigsawActivity::class.java).putExtra("type", type)
                .putExtra("pieceSize", pieceSize).putExtra("themeId", themeId).putExtra("data", data))
        }
    }
}
