// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ps_txt (the compiler
// plugin is not available): each property looks its view up by id.
@file:JvmName("ActivityPsTxt")
package kotlinx.android.synthetic.main.activity_ps_txt

import android.app.Activity
import com.valsavex.chauoisjdmva.R

/**
 * Each property searches the view tree on every access, while the plugin instead caches the views
 * each activity has already found.
 */
val Activity.topBar: com.qmuiteam.qmui.widget.QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.stickerView: com.zero.magicshow.stickers.StickerView get() = findViewById(R.id.stickerView)
val Activity.colorView: image.beauty.lib.view.ColorPickerView get() = findViewById(R.id.colorView)
val Activity.colorViewFill: image.beauty.lib.view.ColorPickerView get() = findViewById(R.id.colorViewFill)
val Activity.sbOpacity: android.widget.SeekBar get() = findViewById(R.id.sbOpacity)
val Activity.tvOpacity: android.widget.TextView get() = findViewById(R.id.tvOpacity)
val Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.qibText: android.view.View get() = findViewById(R.id.qibText)
val Activity.rgTxt: android.widget.RadioGroup get() = findViewById(R.id.rgTxt)
val Activity.llTxtCotn: android.view.View get() = findViewById(R.id.llTxtCotn)
val Activity.flImage: android.widget.FrameLayout get() = findViewById(R.id.flImage)
val Activity.ivImage: android.widget.ImageView get() = findViewById(R.id.ivImage)
