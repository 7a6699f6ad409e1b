/*
 * Lets the user pick up to 100 images, choose an output format and one of three resize modes, then
 * writes a converted copy of each image on a background thread. initViews sets up the top bar,
 * registers the picker launcher and list adapter, then wires the listeners. The adapter's list,
 * the chosen compressFormat and the format text in tvOutputFormat are shared state that
 * startCompress reads when the start button is tapped. The checked radio button decides which
 * input panel is visible and which BitmapUtils call is made for each image. After the loop
 * finishes, the progress dialog closes, a toast appears and the activity finishes.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.valsavex.chauoisjdmva.App
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ad.BaseActivity
import com.valsavex.chauoisjdmva.adapter.image.FormatListAdapter
import com.valsavex.chauoisjdmva.adapter.image.MediaPickerAdapter
import com.syneno.util.BitmapUtils
import com.syneno.util.FileUtils
import f.c.a.a.j.f_2
import kotlinx.android.synthetic.main.activity_ps_fun_compress.*
import kotlin.concurrent.thread

class PsCompressActivity : BaseActivity() {
    // 图片适配器
    private var imageAdapter: MediaPickerAdapter? = null

    // 图片选择
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Built on the first tap of the format row and reused for later taps.
     */
    private var formatPopup: QMUIPopup? = null
    /**
     * Encoder passed to BitmapUtils; it stays JPEG unless the popup's third entry, webp, is
     * chosen.
     */
    private var compressFormat = Bitmap.CompressFormat.JPEG

    override fun getLayoutId() = R.layout.activity_ps_fun_compress

    override fun initViews() {
        topBar.setTitle("格式转换")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // registerForActivityResult has to run before the activity is started, so the picker
        // launcher and image list are set up here during initViews, before the listeners that use
        // them.
        initImageList()
        initListeners()
    }


    /**
     * 初始化监听器
     */
    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        // 单选按钮切换布局
        typeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each mode shows exactly one of the three input panels; startCompress reads the
                // radio buttons themselves, not the panels.
                R.id.rb_type1 -> {
                    layoutSample1.setVisibility(View.VISIBLE)
                    layoutSample2.setVisibility(View.GONE)
                    layoutSample3.setVisibility(View.GONE)
                }

                R.id.rb_type2 -> {
                    layoutSample1.setVisibility(View.GONE)
                    layoutSample2.setVisibility(View.VISIBLE)
                    layoutSample3.setVisibility(View.GONE)
                }

                R.id.rb_type3 -> {
                    layoutSample1.setVisibility(View.GONE)
                    layoutSample2.setVisibility(View.GONE)
                    layoutSample3.setVisibility(View.VISIBLE)
                }
            }
        }

        // 压缩质量滑块监听
        seekBarQuality.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The shown value is offset by 10 so the range starts at 10: progress 0 shows 10
                // and progress 60 shows 70, the same quality startCompress computes.
                tvQualityValue.setText((progress + 10).toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // 压缩比例滑块监听
        seekBarPercentage.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Same offset as the quality slider: progress 40 displays 50%, which startCompress
                // turns into a ratio of 0.5.
                tvPercentageValue.setText(((10 + progress).toString() + "%"))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // 添加图片
        fabAdd.setOnClickListener {
            pickerLauncher?.let { launcher ->
                val parameter = MediaPickerParameter()
                    .image()
                    .max(100)
                val existingList = imageAdapter?.data
                // The current selection is passed to the picker as its data, and the picker's
                // confirmed result later replaces the adapter's whole list.
                launcher.launch(parameter.pickerData(existingList as ArrayList<MediaModel>))
            }
        }

        // 选择输出格式
        layoutOutputFormat.setOnClickListener {
            if (formatPopup == null) {
                createFormatPopup()
            }
            formatPopup?.show(tvOutputFormat)
        }

        // 开始转换按钮
        btnStartCompression.setOnClickListener {
            val tip: String
            // Checks run in order: an empty list is reported first, then in width and height mode
            // an empty width before an empty height. Only emptiness is checked here; the strings
            // are parsed as floats in startCompress.
            if ((imageAdapter?.itemCount ?: 0) > 0) {
                // 根据单选按钮检查输入
                if (rbType1.isChecked()) {
                    // 样式1：检查宽度和高度
                    val widthStr = editTextWidth.getText().toString()
                    val heightStr = editTextHeight.getText().toString()
                    if (widthStr.length == 0) {
                        tip = "请输入压缩宽"
                    } else if (heightStr.length == 0) {
                        tip = "请输入压缩高"
                    } else {
                        startCompress()
                        // Returning skips the tip at the end, so the tip shows only when a check
                        // failed.
                        return@setOnClickListener
                    }
                } else {
                    // 其他样式直接开始压缩
                    startCompress()
                    return@setOnClickListener
                }
            } else {
                tip = "请选择图片"
            }
            showTipWithDelay(topBar, tip)
        }
    }

    /**
     * 开始格式转换
     */
    private fun startCompress() {
        showProgress("正在转换...")

        // All images are decoded and written off the main thread; the UI changes at the end go
        // back through runOnUiThread.
        thread {
            if (rbType1.isChecked()) { // 指定宽高

                if (imageAdapter != null && imageAdapter!!.data != null) {
                    for (item in imageAdapter!!.data) {
                        // Each output gets a timestamp-based name plus the extension shown in
                        // tvOutputFormat, so the file suffix follows the popup choice, for example
                        // a name ending in .webp.
                        val path = App.getContext().getSavePath() + "/" + FileUtils.currentTimestampName() +
                                "." + tvOutputFormat.getText()
                        BitmapUtils.scaleAndSave(
                            item.getPath(),
                            editTextWidth.getText().toString().toFloat(),
                            editTextHeight.getText().toString().toFloat(),
                            compressFormat,
                            path
                        )
                        f_2.n(this, path)
                    }
                }
            } else { // 其他压缩方式

                // 计算压缩参数
                var compressionRatio = 1f
                // Each mode changes only one parameter: quality mode keeps the ratio at 1 and sets
                // quality to 10 plus progress, while percentage mode keeps quality at 90 and sets
                // the ratio, so progress 40 gives (10 + 40) / 100 = 0.5.
                var quality = 90 // 默认质量

                if (rbType2.isChecked()) { // 根据质量模式压缩
                    quality = 10 + seekBarQuality.progress
                } else { // 根据百分比压缩
                    compressionRatio = (10 + seekBarPercentage.progress) / 100.0f
                }
                if (imageAdapter != null && imageAdapter!!.data != null) {
                    for (item in imageAdapter!!.data) {
                        val path = App.getContext().getSavePath() +
                                "/" + FileUtils.currentTimestampName() +
                                "." + tvOutputFormat.getText()
                        BitmapUtils.compressRotated(
                            item.getPath(),
                            compressionRatio,
                            compressFormat,
                            quality,
                            path
                        )
                        f_2.n(this, path)
                    }
                }
            }

            // 更新UI
            runOnUiThread {
                dismissProgressDialog()
                Toast.makeText(context, "转换完成", Toast.LENGTH_SHORT).show()
                // The activity closes once conversion is done, so the selected list is not kept
                // for another run.
                finish()
            }
        }
    }


    /**
     * 初始化图片列表
     */
    private fun initImageList() {
        // 初始化图片选择启动器
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            // 判断是不是点击确定按钮
            if (result.isPicker()) {
                // 获取数据
                imageAdapter?.setList(result.getData())
                // The result changes the list only when the user confirmed in the picker;
                // otherwise the old selection stays.
                updateSelectedCount()
            }
        }

        // 初始化图片适配器
        imageAdapter = MediaPickerAdapter()
        imageAdapter?.addChildClickViewIds(R.id.iv_item2)
        // Tapping the child view with id iv_item2 removes that image and refreshes the count
        // label.
        imageAdapter?.setOnItemChildClickListener { _, _, position ->
            imageAdapter?.removeAt(position)
            updateSelectedCount()
        }

        // 初始化图片列表
        recyclerViewSelectedImages.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        recyclerViewSelectedImages.setAdapter(imageAdapter)
        (recyclerViewSelectedImages.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    private fun createFormatPopup() {
        // The order of this list matters: index 2 is mapped to WEBP in the click handler below.
        val adapter = FormatListAdapter(this, listOf("jpg", "jpeg", "webp"))
        val creator = QMUIPopups.listPopup(
            this,
            QMUIDisplayHelper.dpToPx(97),
            QMUIDisplayHelper.dpToPx(100),
            adapter,
            OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                // 点击回调
                tvOutputFormat.setText(adapter.getItem(position))
                // Both jpg and jpeg use the JPEG encoder; they differ only in the file extension
                // written.
                compressFormat =
                    if (position == 2) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
                // formatPopup is already assigned when this runs, since the handler fires only
                // after the popup has been shown.
                formatPopup?.dismiss()
            }
        )
        creator.bgColor(Color.WHITE)
        creator.radius(QMUIDisplayHelper.dpToPx(8))
        creator.arrow(true)
        creator.offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
        creator.offsetYIfTop(QMUIDisplayHelper.dpToPx(15))
        creator.edgeProtection(QMUIDisplayHelper.dpToPx(16))
        formatPopup = creator
    }

    private fun updateSelectedCount() {
        // Three images show 已选择3张图片; an empty list clears the label.
        val count = imageAdapter?.getItemCount() ?: 0
        tvSelectedCount
            .setText(if (count > 0) "已选择" + count + "张图片" else "")
    }

}
