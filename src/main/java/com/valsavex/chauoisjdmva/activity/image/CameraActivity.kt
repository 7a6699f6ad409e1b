/*
 * Runs a camera screen: it builds a MagicCameraView2 preview, restores the lens, preview ratio,
 * countdown and filter from values kept under the spUtils keys, and passes the resulting photo
 * path to PsActivity before finishing. Either a capture or an album pick ends the screen this way.
 * initViews must call restoreSettings first, because it creates spUtils and installs the touch
 * handler; setupFilterList and bindListeners come next, and startCamera last. cameraView is
 * rebuilt on every startCamera, so handlers reach it through safe calls and do nothing while it is
 * null. The selected state of the flash button and the countDown field are shared across the
 * capture, flash and lens-switch paths.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.ad.BaseActivity
import com.valsavex.chauoisjdmva.adapter.filter.FilterAdapter
import com.syneno.util.BitmapUtils
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import f.c.a.a.i.i_2
import f.e.a.i0
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import image.filter.base.core.helper.type.FilterType
import org.greenrobot.eventbus.EventBus

@SuppressLint("all")
class CameraActivity    : BaseActivity() {
    /***************** 照片尺寸 *****************/
    /**
     * 用于标记缓存
     */
    private val spFileName = "sp_camear"
    /**
     * Created in restoreSettings; reading it before initViews has run throws
     * UninitializedPropertyAccessException, so nothing earlier in the lifecycle may touch it.
     */
    private  lateinit var spUtils : g.a.a.d.a
    /**
     * 尺寸Key
     */
    private val sizeKey = "camera_size"

    /**
     * 相机尺寸
     */
    private var cameraSize = 0

    /**
     * Read in startCamera with true as the default, so a first launch asks for the back lens; only
     * switchCamera writes it.
     */
    private  val backKey = "camera_is_back"

    /***************** Filter *****************/
    /**
     *滤镜下标
     */
    private  val filterKey = "camera_filter"

    /**
     *滤镜适配器
     */
    private lateinit var filterAdapter:FilterAdapter

    /**
     *倒数Key
     */
    private  val countDownKey = "camera_count_down"

    /**
     * 默认无延迟拍摄
     */
    private var countDown = 0

    /**
     * Null until the runnable posted by the first startCamera runs. That is why setPreviewRatio,
     * when called from restoreSettings, changes only the layout and not the view's ratio.
     */
    private var cameraView: MagicCameraView2? = null
    override fun getLayoutId(): Int = R.layout.activity_ps_camera

    /**
     * The order matters: spUtils has to exist before setupFilterList reads the saved filter index.
     */
    override fun initViews() {
        restoreSettings()
        setupFilterList()
        bindListeners()
        // When i0.f passes for CAMERA, the preview starts at once. Otherwise the empty view offers
        // a button whose i_2.c call receives startCamera as its callback.
        if (i0.f(this, Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            val emptyView: QMUIEmptyView = findViewById(ViewIds.empty_view)
            emptyView.show(false, "未授予相机权限，无法使用", "", "去授权", View.OnClickListener {
                i_2.c(activity, "手机相机拍照", {
                    startCamera()
                }, Manifest.permission.CAMERA)
            })
        }
    }

    /**
     * Acts only on ACTION_DOWN. It returns false, so the listener never consumes the event.
     */
    private fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            //隐藏底部图层
            setBottomMenuVisible(false)

            //聚焦位置点
            if (cameraView != null) {
                val cameraFocusView: CameraFocusView = findViewById(ViewIds.camera_focus_view)
                // The same touch coordinates go both to the focus indicator and, with the
                // indicator's size, to cameraEngine2.l; the callback then calls o() on the
                // indicator.
                cameraFocusView.t(event.x, event.y)
                cameraView?.cameraEngine2?.l(
                    cameraFocusView.width,
                    cameraFocusView.height,
                    event.x,
                    event.y,
                ) {
                    findViewById<CameraFocusView>(ViewIds.camera_focus_view).o()
                }
            }
        }
        return false
    }




    /**
     * Called from initViews, onResumed, switchCamera and the grant callback; each call throws away
     * the previous view and builds a new one.
     */
    override fun startCamera() {
        super.startCamera()
        findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
        val cameraContainer =  findViewById<FrameLayout>(ViewIds.fl_camera_container)
        // Posting defers the work until the container has had its pending layout pass, so the
        // sizes read below are measured values.
        cameraContainer.post {
            val textureContainer : FrameLayout = findViewById(ViewIds.fl_camera)
            //移除旧的相机视图
            textureContainer.removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            val containerHeight = textureContainer.height

            // The ratio is height over width. For example, a 1080-wide by 1920-high container
            // gives 1920 / 1080 ≈ 1.78.
            val ratio = (containerHeight.toFloat() / textureContainer.width)
            cameraView?.setRatio(ratio)
            //初始化镜头
            cameraView?.setIsBackCamera(spUtils.d(backKey,true))
            cameraView?.setInitFilterListener {
                //初始化滤镜
                val index= spUtils.c(filterKey,-1)
                if(index != -1){
                    cameraView?.setFilter(filterAdapter.getItem(index))
                }
            }
            // The bitmap is saved outside runOnUiThread, on whatever thread delivers it, while the
            // UI changes are marshalled to the main thread before and after the save.
            cameraView?.setTakePhotoListener{ bitmap ->
                //关闭闪光灯状态
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected =false
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(R.mipmap.camera_menu_flash_f)
                }
                //保存图片
                val savePath =  BitmapUtils.saveBitmapDefault(this,bitmap)
                //恢复拍照按钮
                runOnUiThread {
                    // This re-enables the shutter that takePhoto disabled; no other path turns it
                    // back on.
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable =true
                    //还原倒数
                    if (countDown > 0) {
                        // Puts the countdown label back, for example "3", after the timer has run
                        // down.
                        findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countDown.toString())
                    }
                    PsActivity.start(this, savePath)
                    EventBus.getDefault().post(g.a.a.c.a())
                    finish()
                }
            }
            textureContainer.addView(cameraView)
        }


    }
    /**
     * Each resume with the check passing rebuilds the preview. If initViews has already started
     * it, removeAllViews keeps a single camera view.
     */
    override fun onResumed() {
        super.onResumed()
        if (i0.f(this, Manifest.permission.CAMERA)) {
            startCamera()
        }
    }

    /**
     * 还原尺寸
     */
    private fun restoreSettings() {
        // The default is 0, which matches no branch below and leaves the XML layout as it is; this
        // is the 9:16 choice in the size popup.
        spUtils = g.a.a.d.a(this, spFileName)
        //读取保存的尺寸
        cameraSize = spUtils.c(sizeKey, cameraSize)

        //根据尺寸进行适配
        when (cameraSize) {
            2 -> setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
        }

        //读取保存的倒数
        countDown = spUtils.c(countDownKey, countDown)
        //还原倒数
        if (countDown == 3) {
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countDown.toString())
        }
       //设置点击监听
        findViewById<FrameLayout>(ViewIds.fl_camera).setOnTouchListener { view, event -> onTouch(view, event) }
    }

    /**
     * 设置预览比例
     */
    private fun setPreviewRatio(widthRatio: Int, heightRatio: Int, iconRes: Int) {
        // The ratio passed to the view is height over width: (3, 4) gives 4 / 3 ≈ 1.33 and (1, 1)
        // gives 1.0. The container gets a height of 0 and is anchored at the top and bottom, so
        // ConstraintLayout derives its height from its width through the "w:h" dimensionRatio.
        cameraView?.setRatio(heightRatio.toFloat() / widthRatio)
        val cameraContainer: FrameLayout = findViewById(ViewIds.fl_camera_container)
        val containerParams = cameraContainer.layoutParams as ConstraintLayout.LayoutParams
        containerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        containerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        containerParams.dimensionRatio = "$widthRatio:$heightRatio"
        containerParams.height = 0
        cameraContainer.layoutParams = containerParams
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setImageResource(iconRes)
    }

    private fun applyNineSixteenRatio() {
        // 16 / 9 ≈ 1.78 matches the "9:16" string; unlike setPreviewRatio, bottomToBottom is UNSET rather
        // than PARENT_ID.
        cameraView?.setRatio(16f / 9f)
        val cameraContainer: FrameLayout = findViewById(ViewIds.fl_camera_container)
        val containerParams = cameraContainer.layoutParams as ConstraintLayout.LayoutParams
        containerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // With only the top anchored, the container sits at the parent's top. The 3:4 and 1:1
        // modes are anchored at both ends and so are centred vertically.
        containerParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        containerParams.dimensionRatio = "9:16"
        containerParams.height = 0
        cameraContainer.layoutParams = containerParams
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setImageResource(R.mipmap.ic_camera_size1)
    }

    private fun switchCamera() {
        val flashView: QMUIAlphaImageButton = findViewById(ViewIds.qib_flash)
        // performClick runs toggleFlash, which turns the flash off and also hides the menu, so the
        // menu ends up hidden on either branch.
        if (flashView.isSelected) {
            flashView.performClick()
        } else {
            setBottomMenuVisible(false)
        }
        val isBack = cameraView?.p()?:false
        // The negation of p() is stored under backKey and the preview restarts with it; a null
        // cameraView counts as false, so true is stored.
        spUtils.f(backKey,!isBack)
        startCamera()
    }

    /**
     * 设置底部操作区域显示
     */
    private fun setBottomMenuVisible(visible: Boolean) {
        // GONE removes the menu from layout, unlike INVISIBLE.
        if (visible) {
            findViewById<ConstraintLayout>(ViewIds.cl_menu).setVisibility(View.VISIBLE)
        } else {
            findViewById<ConstraintLayout>(ViewIds.cl_menu).setVisibility(View.GONE)
        }
    }

    private fun toggleFlash() {

        //隐藏底部图层
        setBottomMenuVisible(false)

        val flashView: QMUIAlphaImageButton = findViewById(ViewIds.qib_flash)
        // The button's selection becomes whatever x returns when passed the opposite of the
        // current state. It falls back to false when there is no camera view or engine, and the
        // icon then follows the resulting state.
        flashView.isSelected = cameraView?.cameraEngine2?.x(!flashView.isSelected)
            ?: false
        flashView.setImageResource(if (flashView.isSelected) R.mipmap.camera_menu_flash else R.mipmap.camera_menu_flash_f)

    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        //隐藏底部图层
        setBottomMenuVisible(false)

        // Blocks repeat taps until the take-photo listener in startCamera runs.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = false

        // Both branches end in y(): with a delay, the countdown view's listener in bindListeners
        // calls it once the timer finishes.
        if (countDown > 0) {
            findViewById<CountdownView>(ViewIds.countdown_view).p(countDown)
        } else {
            cameraView?.cameraEngine2?.y()
        }
    }

    /**
     * 设置倒数
     */
    private fun toggleCountDown() {

        //隐藏底部图层
        setBottomMenuVisible(false)

        // Toggles between 0 and 3. For example, 0 becomes 3 and shows "3", while 3 becomes 0 and
        // clears the label; the new value is saved each time.
        if (countDown == 0) {
            countDown = 3
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countDown.toString())
        } else {
            countDown = 0
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("")
        }
        spUtils.e(countDownKey, countDown)

    }

    /**
     * 设置监听
     */
    private fun bindListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setOnClickListener {
            showSizePopup()
        }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_countdown).setOnClickListener {
            toggleCountDown()
        }
        findViewById<CountdownView>(ViewIds.countdown_view).setListener {
            //完全倒数
            cameraView?.cameraEngine2?.y()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setOnClickListener {
            toggleFlash()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_switch).setOnClickListener {
            switchCamera()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_back).setOnClickListener { doOnBackPressed() }
        // The Activity Result API requires registration before the activity is started, which is
        // why it happens here inside initViews rather than in the click handler.
        val pickerPicture = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                PsActivity.start(this, result.firstPath)
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_album).setOnClickListener {
            //隐藏底部图层
            setBottomMenuVisible(false)

            pickerPicture.launch(
                MediaPickerParameter()
                    .statusThemeDark()
                    .pageColor(ContextCompat.getColor(context, R.color.topBar))
            )
        }
        //拍照
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setOnClickListener {
            takePhoto()
        }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_filter).setOnClickListener {
            // The filter button toggles the menu: it shows it when it is not VISIBLE and hides it
            // otherwise.
            setBottomMenuVisible(findViewById<ConstraintLayout>(ViewIds.cl_menu).visibility !=View.VISIBLE)
        }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_grid).setOnClickListener {
            val imageView= findViewById<ImageView>(ViewIds.iv_wg)
            // An INVISIBLE grid overlay also becomes GONE, since only GONE switches it on.
            imageView.visibility = if (imageView.visibility == View.GONE) View.VISIBLE else View.GONE
        }

    }


    /**
     * 尺寸选择
     */
    private fun showSizePopup() {
        //隐藏底部图层
        setBottomMenuVisible(false)
        // Each action compares against cameraSize to skip reapplying the current ratio, then saves
        // the new value before changing the layout. The codes used are 0 for 9:16, 2 for 3:4 and 3
        // for 1:1.
        val quickAction = QMUIPopups.quickAction(
            context,
            QMUIDisplayHelper.dp2px(context,60),
            QMUIDisplayHelper.dp2px(context, 70)
        )
        quickAction.borderColor(Color.WHITE)
        quickAction.bgColor(Color.WHITE)
        quickAction.radius(
            QMUIDisplayHelper.dp2px(context, 5)
        )
        quickAction.skinManager(
            QMUISkinManager.defaultInstance(context)
        )
        quickAction.shadow(false)
        val action1 = QMUIQuickAction.Action()

        action1.icon(R.mipmap.ic_camera_size1)
        action1.onClick { popup, _, _ ->
            popup.dismiss()
            if (cameraSize != 0) {
                cameraSize = 0
                spUtils.e(sizeKey, cameraSize)
                applyNineSixteenRatio()
            }
        }
        quickAction.addAction(action1)
        val action2 = QMUIQuickAction.Action()

        action2.icon(R.mipmap.ic_camera_size2)
        action2.onClick { popup, _, _ ->
            popup.dismiss()
            if (cameraSize != 2) {
                cameraSize = 2
                spUtils.e(sizeKey, cameraSize)
                //3:4比例适配
                setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
            }
        }
        quickAction.addAction(action2)

        val action3 = QMUIQuickAction.Action()

        action3.icon(R.mipmap.ic_camera_size3)
        // This lambda parameter shadows the outer quickAction, so dismiss acts on the popup that
        // fired the click.
        action3.onClick { quickAction, action, position ->
            quickAction.dismiss()
            if (cameraSize != 3) {
                cameraSize = 3
                spUtils.e(sizeKey, cameraSize )
                //1:1比例适配
                setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        }
        quickAction.addAction(action3)

        quickAction.show(findViewById(ViewIds.qib_size))
    }

    //滤镜列表
    private fun setupFilterList() {
        // The saved position, or -1 for none, seeds the adapter's selection. startCamera later
        // uses the same stored value to apply the filter on the preview.
        val index = spUtils.c(filterKey, -1)
        filterAdapter = FilterAdapter(index)
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.setSelectedPosition(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(ViewIds.iv_filter_none_check).visibility = View.GONE
                spUtils.e(filterKey, position)
            }

        }
        val rv = findViewById<RecyclerView>(ViewIds.recycler_filter)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL,false)
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = filterAdapter
        // A saved filter hides the check mark on the "none" tile, just as an item click does.
        if (index != -1) {
            findViewById<QMUIRadiusImageView2>(ViewIds.iv_filter_none_check).visibility = View.GONE
        }
        // Resets everything to no filter: the check mark, the adapter selection, the preview
        // filter and the stored -1.
        findViewById<QMUIRadiusImageView2>(ViewIds.iv_filter_none).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(ViewIds.iv_filter_none_check).visibility = View.VISIBLE
            filterAdapter.setSelectedPosition(-1)
            cameraView?.setFilter(FilterType.NONE)
            spUtils.e(filterKey, -1)
        }

    }

    /**
     * 返回时先收起底部图层
     */
    override fun doOnBackPressed() {
        // A back press while the menu is open only closes the menu; the next press performs the
        // normal back action.
        if (findViewById<ConstraintLayout>(ViewIds.cl_menu).visibility == View.VISIBLE) {
            setBottomMenuVisible(false)
        } else {
            super.doOnBackPressed()
        }
    }
}
