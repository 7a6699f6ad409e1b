// Stand-in for the media picker library's result (com.doris.media.picker, not served): whether
// the user confirmed a choice, the request code it was opened with, and the chosen items in order.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(boolean picker, int requestCode, ArrayList<MediaModel> data) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.data = data;
    }

    public boolean isPicker() { return picker; }
    public int getRequestCode() { return requestCode; }
    public ArrayList<MediaModel> getData() { return data; }

    /** The first chosen path, or "" when nothing was chosen. */
    public String getFirstPath() {
        return data.isEmpty() ? "" : data.get(0).getPath();
    }
}
