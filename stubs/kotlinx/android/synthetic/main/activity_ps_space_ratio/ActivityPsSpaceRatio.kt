// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ps_space_ratio (the compiler
// plugin is not available): each property looks its view up by id.
@file:JvmName("ActivityPsSpaceRatio")
package kotlinx.android.synthetic.main.activity_ps_space_ratio

import android.app.Activity
import com.valsavex.chauoisjdmva.R

val Activity.topBar: com.qmuiteam.qmui.widget.QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.image: android.widget.ImageView get() = findViewById(R.id.image)
val Activity.image_bg: android.widget.ImageView get() = findViewById(R.id.image_bg)
val Activity.view_mask: android.view.View get() = findViewById(R.id.view_mask)
val Activity.fl_image: android.widget.FrameLayout get() = findViewById(R.id.fl_image)
val Activity.rg_ratio: android.widget.RadioGroup get() = findViewById(R.id.rg_ratio)
val Activity.rb_ratio2: android.widget.RadioButton get() = findViewById(R.id.rb_ratio2)
val Activity.rb_ratio3: android.widget.RadioButton get() = findViewById(R.id.rb_ratio3)
