/*
 * Data holder for one video entry, with public fields and static helpers that produce lists of
 * entries. getVideo reads a whole asset file as UTF-8 text and passes it to arrayJson, where Gson
 * maps each JSON object onto the fields by their names.
 */
package com.valsavex.chauoisjdmva.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    public String title;
    public String duration; // 时长
    public String img;
    public String url;
    public String times;
    public String type;
    public String author;
    public String postTime;

    /**
     * Sets four of the eight fields; times, type, author and postTime stay null unless Gson fills
     * them.
     */
    public VideoModel(String title, String img, String duration, String url) {
        this.title = title;
        this.img = img;
        this.duration = duration;
        this.url = url;
    }


    /**
     * Returns two new entries whose title, img, duration and url are all empty strings.
     */
    public static List<VideoModel> getVideos() {

        List<VideoModel> videoModelList = new ArrayList<>();

        VideoModel videoModel1 = new VideoModel("", "", "", "");
        VideoModel videoModel2 = new VideoModel("", "", "", "");
        videoModelList.add(videoModel1);
        videoModelList.add(videoModel2);

    return videoModelList;
    }
    /**
     * data is a path inside the app's assets; on IOException the stack trace is printed and the
     * empty list created above is returned.
     */
    public static List<VideoModel> getVideo(Context context, String data) {
        List<VideoModel> list = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(data);

            // 读取文件数据
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // json字符串
            String json = new String(buffer, Charset.forName("UTF-8"));
            list = VideoModel.arrayJson(json);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<VideoModel> arrayJson(String str) {
        // 解析json字符串
        Type listType = new TypeToken<ArrayList<VideoModel>>() { }.getType();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<VideoModel> at
        // runtime, which Gson needs because the element type is erased; Gson returns null for
        // empty input.
        return new Gson().fromJson(str, listType);

    }

}
