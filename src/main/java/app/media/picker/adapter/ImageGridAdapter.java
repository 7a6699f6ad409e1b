/*
 * Binds each media item into a grid cell: a Glide thumbnail, or a cleared and optionally tinted
 * image for type 3, plus the name, an info line and selection widgets. The shared parameter
 * decides whether a tap on the cell opens a preview through the listener or toggles selection
 * directly. Selection state is the base class's ordered selected list. The three static click
 * handlers change that list, redraw rows whose number shifted, and update the tapped cell's
 * widgets in place. A selection number is list index plus one, so removing an item renumbers every
 * later one.
 */
package app.media.picker.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import app.picker.res.ColorRes;
import app.picker.res.DrawableRes;
import app.picker.res.ItemLayoutRes;
import app.picker.res.PickerViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageGridAdapter extends MediaPickerAdapter {

    /**
     * One formatter per adapter, reused for every bound row's last-modified date.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public ImageGridAdapter(MediaPickerParameter parameter, OnMediaClickListener listener) {
        super(parameter, listener, ItemLayoutRes.item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 view = holder.getView(PickerViewIds.image);
        // For type 3 the earlier Glide request is cleared so a recycled view keeps no other item's
        // image. The tint is set only when the colour resource is not ColorRes.NONE.
        if (item.getType() == 3) {
            Glide.with(getContext()).clear(view);
            if (getParameter().getAudioIconColorRes() != ColorRes.NONE) {
                view.setColorFilter(ContextCompat.getColor(getContext(), getParameter().getAudioIconColorRes()));
            }
        } else {
            // Removes any tint left by a recycled type 3 cell before loading the file at the
            // item's path.
            view.clearColorFilter();
            Glide.with(getContext()).load(item.getPath()).into(view);
        }
        holder.setText(PickerViewIds.name, item.getName());

        StringBuffer buffer = new StringBuffer();
        // Types 2 and 3 show a formatted duration and all others show pixel size, such as
        // 1920x1080. Both are followed by the date and the file size, each after a double tab.
        if (item.getType() != 2 && item.getType() != 3) {
            buffer.append(item.getWidth()).append("x").append(item.getHeight());
        } else {
            buffer.append(item.getDurationTransform());
        }
        buffer.append("\t\t")
                .append(dateFormat.format(new Date(item.getLastModifed())))
                .append("\t\t")
                .append(item.getSizeTransform());
        holder.setText(PickerViewIds.info, buffer.toString());

        ConstraintLayout consLayout = holder.getView(PickerViewIds.container);
        CheckBox checkBox = holder.getView(PickerViewIds.checkBox);
        View viewChecked = holder.getView(PickerViewIds.checkArea);
        TextView textViewNum = holder.getView(PickerViewIds.num);
        ImageView imageViewTypeIcon = holder.getView(PickerViewIds.typeIcon);

        // The flag comes from the shared parameter, so every row gets the same white text, tint
        // and badge background.
        if (getParameter().isLight()) {
            holder.setTextColor(PickerViewIds.name, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            textViewNum.setBackgroundResource(DrawableRes.icon);
        }

        // Every selection widget starts hidden and is shown again below according to the mode.
        // Holders are recycled, so without this they would keep the previous row's visibility.
        checkBox.setVisibility(View.GONE);
        viewChecked.setVisibility(View.GONE);
        checkBox.setChecked(getSelectedItems().contains(item));
        textViewNum.setVisibility(View.GONE);

        // The number is the 1-based place in selection order: the third item picked shows 3, and
        // an unpicked item shows empty text.
        int index = getSelectedItems().indexOf(item);
        if (index < 0) {
            textViewNum.setText("");
        } else {
            textViewNum.setText(String.valueOf(index + 1));
        }
        // The selected icon appears only on the row whose position equals the base class's
        // highlighted position, which setSelectedPosition changes.
        if (item.getType() == 3) {
            imageViewTypeIcon.setVisibility(View.VISIBLE);
            imageViewTypeIcon.setImageResource(getCurrentPosition() == getItemPosition(item) ?
                    DrawableRes.iconSelected : DrawableRes.iconUnselected);
        } else {
            imageViewTypeIcon.setVisibility(View.GONE);
        }

        // In preview mode a tap on the cell goes to the listener, and selection changes only
        // through the badge or the check area. Otherwise a tap anywhere on the cell toggles
        // selection.
        if (getParameter().getNeedPreview()) {
            consLayout.setOnClickListener(v -> onPreviewClick(this, view, item, v));
            if (getParameter().getShowNum()) {
                textViewNum.setVisibility(View.VISIBLE);
                textViewNum.setOnClickListener(v -> onNumberClick(this, item, textViewNum, v));
            } else {
                checkBox.setVisibility(View.VISIBLE);
                viewChecked.setVisibility(View.VISIBLE);
                viewChecked.setOnClickListener(v -> onCheckClick(this, item, checkBox, v));
            }
        } else {
            if (getParameter().getShowNum()) {
                textViewNum.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            consLayout.setOnClickListener(v -> onCheckNumberClick(this, item, checkBox, textViewNum, v));
        }
    }

    /**
     * Hands the thumbnail view and the item to the listener. The tapped view argument is not used.
     */
    private static void onPreviewClick(ImageGridAdapter owner, QMUIRadiusImageView2 imageView,
                                       MediaModel item, View it) {
        owner.getListener().onImageClick(imageView, item);
    }

    /**
     * Toggles selection from the number badge and writes the result straight into this badge,
     * without rebinding this row.
     */
    private static void onNumberClick(ImageGridAdapter owner, MediaModel item,
                                      TextView textViewNum, View it) {
        String num;
        if (owner.getSelectedItems().contains(item)) {
            int index = owner.getSelectedItems().indexOf(item);
            // Removal shifts every later item down one, so each row from the removed index onward
            // is redrawn with its new number. For example, removing number 2 of 4 redraws the rows
            // now numbered 2 and 3.
            owner.getSelectedItems().remove(index);

            for (int i = index, len = owner.getSelectedItems().size(); i < len; i++) {
                owner.notifyItemChanged(
                        owner.getItemPosition(owner.getSelectedItems().get(i)));
            }

            num = "";
        } else {
            // Below the limit the item is appended and its number equals the new size. At the
            // limit with max 1 the single pick is swapped. With any other max the listener is told
            // and nothing changes.
            if (owner.getSelectedItems().size() < owner.getParameter().getMax()) {
                owner.getSelectedItems().add(item);
            } else {
                if (owner.getParameter().getMax() != 1) {
                    owner.getListener().onMaxReached();
                    return;
                }
                // The old item's position is read before clear, because get(0) needs the old item
                // still in the list.
                int index = owner.getItemPosition(owner.getSelectedItems().get(0));
                owner.getSelectedItems().clear();
                owner.getSelectedItems().add(item);
                owner.notifyItemChanged(index);
            }

            num = String.valueOf(owner.getSelectedItems().size());
        }
        textViewNum.setText(num);
    }

    /**
     * Uses the same selection rules as onNumberClick but shows the result on the check box instead
     * of a number.
     */
    private static void onCheckClick(ImageGridAdapter owner, MediaModel item, CheckBox checkBox, View it) {
        if (owner.getSelectedItems().contains(item)) {
            int index = owner.getSelectedItems().indexOf(item);
            owner.getSelectedItems().remove(index);

            for (int i = index, len = owner.getSelectedItems().size(); i < len; i++) {
                owner.notifyItemChanged(
                        owner.getItemPosition(owner.getSelectedItems().get(i)));
            }

            checkBox.setChecked(false);
        } else {
            if (owner.getSelectedItems().size() < owner.getParameter().getMax()) {
                owner.getSelectedItems().add(item);
            } else {
                if (owner.getParameter().getMax() != 1) {
                    owner.getListener().onMaxReached();
                    return;
                }
                int index = owner.getItemPosition(owner.getSelectedItems().get(0));
                owner.getSelectedItems().clear();
                owner.getSelectedItems().add(item);
                owner.notifyItemChanged(index);
            }

            checkBox.setChecked(true);
        }
    }

    /**
     * Used when preview is off. A tap on the whole cell toggles selection and updates both the
     * check box and the badge, because either one may be the visible widget.
     */
    private static void onCheckNumberClick(ImageGridAdapter owner, MediaModel item, CheckBox checkBox,
                                          TextView textViewNum, View it) {

        String num;
        if (owner.getSelectedItems().contains(item)) {
            int index = owner.getSelectedItems().indexOf(item);
            owner.getSelectedItems().remove(index);

            for (int i = index, len = owner.getSelectedItems().size(); i < len; i++) {
                owner.notifyItemChanged(
                        owner.getItemPosition(owner.getSelectedItems().get(i)));
            }

            checkBox.setChecked(false);
            num = "";
        } else {
            if (owner.getSelectedItems().size() < owner.getParameter().getMax()) {
                owner.getSelectedItems().add(item);
            } else {
                if (owner.getParameter().getMax() != 1) {
                    owner.getListener().onMaxReached();
                    // Returning early leaves the check box and the badge as they were.
                    return;
                }
                int index = owner.getItemPosition(owner.getSelectedItems().get(0));
                owner.getSelectedItems().clear();
                owner.getSelectedItems().add(item);
                owner.notifyItemChanged(index);
            }

            checkBox.setChecked(true);
            num = String.valueOf(owner.getSelectedItems().size());
        }
        textViewNum.setText(num);
    }

}
