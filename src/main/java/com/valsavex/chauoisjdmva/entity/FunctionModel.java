/*
 * Pairs a drawable resource id with a title for one tile, and builds the fixed, ordered list of
 * the 修图 tab's eight editor tiles.
 */
package com.valsavex.chauoisjdmva.entity;

import com.valsavex.chauoisjdmva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A function tile: icon and title.
 */
public class FunctionModel {
    /**
     * A drawable resource id, passed as-is to whatever image view shows the tile.
     */
    public int img;
    public String title;

    public FunctionModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    /** The 修图 tab's editors, in the order of ImageEditFragment's request codes 0..7. */
    public static List<FunctionModel> getImageEdit() {
        // Position in this list is the tile's index 0..7, so reordering changes which editor a
        // tile opens.
        List<FunctionModel> list = new ArrayList<>();
        list.add(new FunctionModel(R.mipmap.ic_edit_crop, "裁剪"));
        list.add(new FunctionModel(R.mipmap.ic_edit_rotate, "旋转"));
        list.add(new FunctionModel(R.mipmap.ic_edit_filter, "滤镜"));
        list.add(new FunctionModel(R.mipmap.ic_edit_txt, "文字水印"));
        list.add(new FunctionModel(R.mipmap.ic_edit_blur, "虚化"));
        list.add(new FunctionModel(R.mipmap.ic_edit_vignette, "暗角"));
        list.add(new FunctionModel(R.mipmap.ic_edit_graffiti, "涂鸦"));
        list.add(new FunctionModel(R.mipmap.ic_edit_sticker, "贴纸"));
        return list;
    }
}
