// Stand-in for the media picker library's request (com.doris.media.picker, not served): what to
// pick and how the picker page looks; the builder methods return this.
package com.doris.media.picker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Records picker options, starting at one item and request code -1; pickerData() copies the given
 * list into its own, with null giving an empty list.
 */
public class MediaPickerParameter implements Serializable {
    private int type;
    private int requestCode = -1;
    private int min = 1;
    private int max = 1;
    private boolean showNum;
    private boolean needPreview;
    private boolean light;
    private boolean statusDark;
    private int pageColor;
    private int audioIconColorRes;
    private int numBorderColorRes = android.R.color.white;
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    /** Pictures only. */
    public MediaPickerParameter image() { type = 1; return this; }
    public MediaPickerParameter requestCode(int code) { requestCode = code; return this; }
    public MediaPickerParameter min(int min) { this.min = min; return this; }
    public MediaPickerParameter max(int max) { this.max = max; return this; }
    public MediaPickerParameter showNum(boolean show) { showNum = show; return this; }
    public MediaPickerParameter needPreview(boolean need) { needPreview = need; return this; }
    public MediaPickerParameter statusThemeDark() { statusDark = true; return this; }
    public MediaPickerParameter pageColor(int color) { pageColor = color; return this; }

    /** Items shown as already chosen. */
    public MediaPickerParameter pickerData(List<MediaModel> data) {
        pickerData.clear();
        if (data != null) pickerData.addAll(data);
        return this;
    }

    public int getType() { return type; }
    public int getRequestCode() { return requestCode; }
    public int getMin() { return min; }
    public int getMax() { return max; }
    public boolean getShowNum() { return showNum; }
    public boolean getNeedPreview() { return needPreview; }
    public boolean isLight() { return light; }
    public boolean isStatusDark() { return statusDark; }
    public int getPageColor() { return pageColor; }
    public int getAudioIconColorRes() { return audioIconColorRes; }
    public int getNumBorderColorRes() { return numBorderColorRes; }
    public ArrayList<MediaModel> getPickerData() { return pickerData; }
}
