/*
 * Turns a JSON asset into a list of VideoModel through VideoModel.arrayJson.
 */
package com.valsavex.chauoisjdmva.data;

import android.content.Context;

import com.valsavex.chauoisjdmva.entity.VideoModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AssetVideoLoader {

    /**
     * The buffer is sized from available() and filled by one read, then decoded as UTF-8; an
     * IOException yields an empty list instead of a throw.
     */
    public static List<VideoModel> readVideoAssets(Context context, String path) {
        try {
            InputStream inputStream = context.getAssets().open(path);
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            String json = new String(bytes, Charset.forName("UTF-8"));
            return VideoModel.arrayJson(json);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
