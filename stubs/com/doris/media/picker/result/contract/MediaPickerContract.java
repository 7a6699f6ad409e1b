// Stand-in for the media picker library's activity-result contract (com.doris.media.picker, not
// served): opens the app's picker screen (app.media.picker.MediaPickerActivity) with the parameter
// and turns its answer into a MediaPickerResult.
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.media.picker.MediaPickerActivity;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        return new Intent(context, MediaPickerActivity.class).putExtra(MediaPickerActivity.PARAMETER, input);
    }

    @Override
    @SuppressWarnings("unchecked")
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new MediaPickerResult(false, -1, new ArrayList<>());
        }
        return new MediaPickerResult(true, intent.getIntExtra(MediaPickerActivity.REQUEST_CODE, -1),
                (ArrayList<MediaModel>) intent.getSerializableExtra(MediaPickerActivity.DATA));
    }
}
