// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ps_sticker (the compiler
// plugin is not available): each property looks its view up by id.
@file:JvmName("ActivityPsSticker")
package kotlinx.android.synthetic.main.activity_ps_sticker

import android.app.Activity
import com.valsavex.chauoisjdmva.R

val Activity.topBar: com.qmuiteam.qmui.widget.QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.sticker: com.zero.magicshow.stickers.StickerView get() = findViewById(R.id.sticker)
val Activity.picture: android.widget.ImageView get() = findViewById(R.id.picture)
val Activity.fl_picture: android.widget.FrameLayout get() = findViewById(R.id.fl_picture)
val Activity.fl_sticker_types: android.view.View get() = findViewById(R.id.fl_sticker_types)
val Activity.rv_sticker_types: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_sticker_types)
val Activity.rv_stickers: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_stickers)
val Activity.b_collapse: android.view.View get() = findViewById(R.id.b_collapse)
