/*
 * Binds each picker row to a MediaModel: it loads a Glide thumbnail, or for type 3 entries a tint
 * and a play-state icon, shows a duration for types 2 and 3, and wires the selection clicks.
 * Selection state lives in the shared selectedItems list, and an item's place in that list gives
 * its displayed number (index plus one). With needPreview, the thumbnail opens a preview through
 * the listener, and a number label or checkbox area toggles selection. Without it, tapping the
 * thumbnail toggles selection. Each toggle removes the item, adds it within max, swaps the single
 * item when max is 1, or calls onMaxReached, then refreshes affected rows with notifyItemChanged.
 */
package app.media.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.DensityUtils
import app.picker.res.ColorRes
import app.picker.res.DrawableRes
import app.picker.res.ItemLayoutRes
import app.picker.res.PickerViewIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * 媒体适配器类，展示图片/视频/音频
 *
 * 需要预览时点击缩略图预览，点击选择框或序号才可以选中
 * 不需要预览时点击缩略图即可选中
 */
internal class MediaItemAdapter(parameter: MediaPickerParameter,listener: OnMediaClickListener): MediaPickerAdapter(parameter,listener,ItemLayoutRes.MEDIA_ITEM) {


    override fun convert(holderMedia: BaseViewHolder, itemMedia: MediaModel) {
        // This adapter position is only compared with currentPosition to choose the type icon.
        val position = getItemPosition(itemMedia)
        //图片
        val thumbnailIv: QMUIRadiusImageView2 = holderMedia.getView(PickerViewIds.thumbnail)
        //如果是音频类型并且图标颜色不为空,所以显示颜色
        if (itemMedia.type == 3) {
            // Audio items get no Glide load; a recycled holder's picture is cleared. Their
            // thumbnail is only tinted, and only when a colour was set.
            Glide.with(context).clear(thumbnailIv)
            if (parameter.audioIconColorRes!=ColorRes.NONE)
                thumbnailIv.setColorFilter(ContextCompat.getColor(context,parameter.audioIconColorRes))
        } else {
            // A recycled holder may still carry an audio tint, so it is removed before a normal
            // image is loaded.
            thumbnailIv.clearColorFilter()
            Glide.with(context).load(itemMedia.path).into(thumbnailIv)
        }
        //视频和音频时间相关
        if (itemMedia.type==2 || itemMedia.type==3){
            holderMedia.setText(PickerViewIds.duration, itemMedia.durationTransform)
        }else{
            // Setting an empty string clears a duration left over from a recycled video or audio
            // row.
            holderMedia.setText(PickerViewIds.duration,"")
        }
        val cb: CheckBox = holderMedia.getView(PickerViewIds.checkBox)
        val cbArea: View = holderMedia.getView(PickerViewIds.checkBoxArea)
        val numOval:TextView = holderMedia.getView(PickerViewIds.numOval)
        val numText:TextView = holderMedia.getView(PickerViewIds.numText)
        val typeIcon: ImageView = holderMedia.getView(PickerViewIds.typeIcon)
        // Every optional control starts hidden on each bind, because holders are reused. The
        // branches below turn on only what their mode needs.
        cb.visibility = View.GONE
        cbArea.visibility = View.GONE
        cb.isChecked = selectedItems.contains(itemMedia)
        numOval.visibility = View.GONE
        numText.visibility = View.GONE
        val index = selectedItems.indexOf(itemMedia)
        // The badge number is the item's place in selectedItems plus one. For example, index 0
        // shows "1", and an item that is not selected (index -1) shows nothing.
        numOval.text = if (index<0) "" else (index+1).toString()
        numText.text = if (index<0) "" else (index+1).toString()
        // The layout must give numOval a GradientDrawable background, or this cast throws. The
        // stroke is 1 dp wide in numBorderColorRes.
        val drawable = numOval.background as GradientDrawable
        drawable.setStroke(DensityUtils.dp2px(context,1), ContextCompat.getColor(context,parameter.numBorderColorRes))
        numOval.background = drawable
        //音频显示播放图标
        if (itemMedia.type == 3) {
            typeIcon.visibility = View.VISIBLE
            // Only the row whose position equals currentPosition gets the selected icon. Other
            // audio rows show the unselected one.
            typeIcon.setImageResource(if (currentPosition == position) DrawableRes.iconSelected else DrawableRes.iconUnselected)
        } else {
            typeIcon.visibility = View.GONE
        }
        if (parameter.needPreview) {//需要预览
            // In preview mode a thumbnail tap only forwards to the listener and never changes
            // selection.
            thumbnailIv.setOnClickListener {
                listener.onImageClick(thumbnailIv, itemMedia)
            }
            if(parameter.showNum){
                numText.visibility = View.VISIBLE
                numText.setOnClickListener{
                    if (selectedItems.contains(itemMedia)) {
                        val pos = selectedItems.indexOf(itemMedia)
                        // Removing an entry shifts every later entry down one place, so their
                        // numbers drop by one. For example, with [A, B, C], removing A leaves B at
                        // 0 and C at 1. The loop refreshes those rows so they show 1 and 2. The
                        // tapped row is not refreshed here; its own views are updated directly.
                        selectedItems.removeAt(pos)
                        var size: Int = selectedItems.size
                        for (ii in pos until size) {
                            notifyItemChanged(getItemPosition(selectedItems[ii]))
                        }
                        numText.text = ""
                    }else{//没有选中
                        // Adding puts the item at the end, so its number equals the new list size.
                        // For example, with two items already selected, the third one shows "3".
                        if (selectedItems.size < parameter.max) {
                            selectedItems.add(itemMedia)
                            numText.text = selectedItems.size.toString()
                        } else {//超过最大限制了
                            if (parameter.max==1){//单选
                                // When max is 1 and one item is already chosen, a new tap replaces
                                // it. The old row's position is read before clear(), and that row
                                // is refreshed so its mark disappears.
                                val firstIndex = getItemPosition(selectedItems[0])
                                selectedItems.clear()
                                selectedItems.add(itemMedia)
                                notifyItemChanged(firstIndex)
                                numText.text = selectedItems.size.toString()
                            }else {
                                // With multi-select at its limit, the list is left unchanged, and
                                // only the listener is told.
                                listener.onMaxReached()
                            }
                        }
                    }
                }
            }else{
                cb.visibility = View.VISIBLE
                cbArea.visibility = View.VISIBLE
                // The click target is the larger checkBoxArea. The CheckBox itself is only updated
                // to show the result.
                cbArea.setOnClickListener {
                    if (selectedItems.contains(itemMedia)) {
                        val pos = selectedItems.indexOf(itemMedia)
                        selectedItems.removeAt(pos)
                        var size: Int = selectedItems.size
                        for (ii in pos until size) {
                            notifyItemChanged(getItemPosition(selectedItems[ii]))
                        }
                        cb.isChecked = false
                    }else{//没有选中
                        if (selectedItems.size < parameter.max) {
                            selectedItems.add(itemMedia)
                            cb.isChecked = true
                        } else {//超过最大限制了
                            if (parameter.max==1){//单选
                                val firstIndex = getItemPosition(selectedItems[0])
                                selectedItems.clear()
                                selectedItems.add(itemMedia)
                                notifyItemChanged(firstIndex)
                                cb.isChecked = true
                            }else {
                                listener.onMaxReached()
                            }
                        }
                    }
                }
            }
        } else {//不需要预览
            //点击缩略图切换选中状态
            if (parameter.showNum){
                // In number mode without preview, the oval appears only on selected items. Its
                // text was already set from the list index above.
                if (selectedItems.contains(itemMedia)){
                    numOval.visibility = View.VISIBLE
                }else{
                    numOval.visibility = View.GONE
                }
            }else{
                // In checkbox mode without preview, the box is shown but the area is not, so
                // selection is driven by thumbnail taps.
                cb.visibility = View.VISIBLE
            }
            // Each tap runs one of four cases: remove, add while below max, replace the single
            // item when max is 1, or report that the limit is reached.
            thumbnailIv.setOnClickListener {
                if(parameter.showNum){
                    if (selectedItems.contains(itemMedia)) {
                        val pos = selectedItems.indexOf(itemMedia)
                        selectedItems.removeAt(pos)
                        var size: Int = selectedItems.size
                        for (ii in pos until size) {
                            notifyItemChanged(getItemPosition(selectedItems[ii]))
                        }
                        numOval.visibility = View.GONE
                        // The checkbox state is kept in step with selection even though it stays
                        // hidden in number mode.
                        cb.isChecked = false
                    }else{//没有选中
                        if (selectedItems.size < parameter.max) {
                            selectedItems.add(itemMedia)
                            cb.isChecked = true
                            numOval.text = selectedItems.size.toString()
                            // The oval must be made visible here, because the row is not rebound
                            // after the item is added.
                            numOval.visibility = View.VISIBLE
                        } else {//超过最大限制了
                            if (parameter.max==1){//单选
                                val firstIndex = getItemPosition(selectedItems[0])
                                selectedItems.clear()
                                selectedItems.add(itemMedia)
                                notifyItemChanged(firstIndex)
                                numOval.visibility = View.VISIBLE
                                cb.isChecked = true
                                numOval.text = selectedItems.size.toString()
                            }else {
                                listener.onMaxReached()
                            }
                        }
                    }
                }else{
                    if (selectedItems.contains(itemMedia)) {
                        val pos = selectedItems.indexOf(itemMedia)
                        selectedItems.removeAt(pos)
                        var size: Int = selectedItems.size
                        for (ii in pos until size) {
                            notifyItemChanged(getItemPosition(selectedItems[ii]))
                        }
                        // Hiding the oval keeps this row consistent if number mode is switched on
                        // for a later bind.
                        cb.isChecked = false
                        numOval.visibility = View.GONE
                    }else{//没有选中
                        if (selectedItems.size < parameter.max) {
                            selectedItems.add(itemMedia)
                            cb.isChecked = true
                            numOval.text = selectedItems.size.toString()
                        } else {//超过最大限制了
                            if (parameter.max==1){//单选
                                val firstIndex = getItemPosition(selectedItems[0])
                                selectedItems.clear()
                                selectedItems.add(itemMedia)
                                // Only the previously chosen row is refreshed; this row updates
                                // its own checkbox directly.
                                notifyItemChanged(firstIndex)
                                cb.isChecked = true
                                numOval.text = selectedItems.size.toString()
                            }else {
                                listener.onMaxReached()
                            }
                        }
                    }
                }
            }
        }
    }



}
