/*
 * Callbacks for a preview tap on an item and a refused selection at the limit.
 */
package app.media.picker.adapter;

import android.view.View;

import com.doris.media.picker.model.MediaModel;

public interface OnMediaClickListener {

    void onImageClick(View view, MediaModel model);

    void onMaxReached();
}
