// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ps_fun_compress (the compiler
// plugin is not available): each property looks its view up by id.
// rbType1/rbType2 are the radio buttons rb_type1/rb_type2 that the checked-change listener compares.
@file:JvmName("ActivityPsFunCompress")
package kotlinx.android.synthetic.main.activity_ps_fun_compress

import android.app.Activity
import com.valsavex.chauoisjdmva.R

/**
 * Each access runs findViewById again, whereas the plugin's synthetic properties cache every view
 * an activity has already found, so repeated reads in listeners cost a fresh search of the view
 * tree here.
 */
val Activity.topBar: com.qmuiteam.qmui.widget.QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.typeRadioGroup: android.widget.RadioGroup get() = findViewById(R.id.typeRadioGroup)
val Activity.layoutSample1: android.view.View get() = findViewById(R.id.layoutSample1)
val Activity.layoutSample2: android.view.View get() = findViewById(R.id.layoutSample2)
val Activity.layoutSample3: android.view.View get() = findViewById(R.id.layoutSample3)
val Activity.seekBarQuality: android.widget.SeekBar get() = findViewById(R.id.seekBarQuality)
val Activity.tvQualityValue: android.widget.TextView get() = findViewById(R.id.tvQualityValue)
val Activity.seekBarPercentage: android.widget.SeekBar get() = findViewById(R.id.seekBarPercentage)
val Activity.tvPercentageValue: android.widget.TextView get() = findViewById(R.id.tvPercentageValue)
val Activity.fabAdd: android.view.View get() = findViewById(R.id.fabAdd)
val Activity.layoutOutputFormat: android.view.View get() = findViewById(R.id.layoutOutputFormat)
val Activity.tvOutputFormat: android.widget.TextView get() = findViewById(R.id.tvOutputFormat)
val Activity.btnStartCompression: android.view.View get() = findViewById(R.id.btnStartCompression)
val Activity.rbType1: android.widget.RadioButton get() = findViewById(R.id.rb_type1)
val Activity.rbType2: android.widget.RadioButton get() = findViewById(R.id.rb_type2)
val Activity.editTextWidth: android.widget.EditText get() = findViewById(R.id.editTextWidth)
val Activity.editTextHeight: android.widget.EditText get() = findViewById(R.id.editTextHeight)
val Activity.recyclerViewSelectedImages: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerViewSelectedImages)
val Activity.tvSelectedCount: android.widget.TextView get() = findViewById(R.id.tvSelectedCount)
