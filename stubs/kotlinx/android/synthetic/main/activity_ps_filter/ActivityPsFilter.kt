// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ps_filter (the compiler
// plugin is not available): each property looks its view up by id.
@file:JvmName("ActivityPsFilter")
package kotlinx.android.synthetic.main.activity_ps_filter

import android.app.Activity
import com.valsavex.chauoisjdmva.R

val Activity.topBar: com.qmuiteam.qmui.widget.QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.mRvFilter: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRvFilter)
val Activity.mivPreview: image.filter.base.core.widget.FilterImageView get() = findViewById(R.id.mivPreview)
val Activity.mivCopy: android.widget.ImageView get() = findViewById(R.id.mivCopy)
val Activity.flPreviewRoot: android.widget.FrameLayout get() = findViewById(R.id.flPreviewRoot)
