/*
 * Builds fixed lists of mipmap and raw resource ids: 40 decoration ids, plus two lists of
 * LightModel entries that are 25 and 17 long. Each call makes a new ArrayList, so a caller may
 * change its list without affecting later calls. Entries are appended in the order of their
 * numeric suffix, so index i holds resource number i + 1. Anything that stores a position relies
 * on these lines keeping their order.
 */
package com.syneno.util;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.LightModel;

import java.util.ArrayList;
import java.util.List;

public class StickerResources {

    /**
     * Returns the ids sticker_decoration_01 at index 0 through sticker_decoration_40 at index 39,
     * each boxed into an Integer. To add one, add the resource and append a line here with the
     * next number, so indices still match suffixes.
     */
    public static List<Integer> stickerDecorationIds() {
        List<Integer> decorations = new ArrayList<>();
        decorations.add(R.mipmap.sticker_decoration_01);
        decorations.add(R.mipmap.sticker_decoration_02);
        decorations.add(R.mipmap.sticker_decoration_03);
        decorations.add(R.mipmap.sticker_decoration_04);
        decorations.add(R.mipmap.sticker_decoration_05);
        decorations.add(R.mipmap.sticker_decoration_06);
        decorations.add(R.mipmap.sticker_decoration_07);
        decorations.add(R.mipmap.sticker_decoration_08);
        decorations.add(R.mipmap.sticker_decoration_09);
        decorations.add(R.mipmap.sticker_decoration_10);
        decorations.add(R.mipmap.sticker_decoration_11);
        decorations.add(R.mipmap.sticker_decoration_12);
        decorations.add(R.mipmap.sticker_decoration_13);
        decorations.add(R.mipmap.sticker_decoration_14);
        decorations.add(R.mipmap.sticker_decoration_15);
        decorations.add(R.mipmap.sticker_decoration_16);
        decorations.add(R.mipmap.sticker_decoration_17);
        decorations.add(R.mipmap.sticker_decoration_18);
        decorations.add(R.mipmap.sticker_decoration_19);
        decorations.add(R.mipmap.sticker_decoration_20);
        decorations.add(R.mipmap.sticker_decoration_21);
        decorations.add(R.mipmap.sticker_decoration_22);
        decorations.add(R.mipmap.sticker_decoration_23);
        decorations.add(R.mipmap.sticker_decoration_24);
        decorations.add(R.mipmap.sticker_decoration_25);
        decorations.add(R.mipmap.sticker_decoration_26);
        decorations.add(R.mipmap.sticker_decoration_27);
        decorations.add(R.mipmap.sticker_decoration_28);
        decorations.add(R.mipmap.sticker_decoration_29);
        decorations.add(R.mipmap.sticker_decoration_30);
        decorations.add(R.mipmap.sticker_decoration_31);
        decorations.add(R.mipmap.sticker_decoration_32);
        decorations.add(R.mipmap.sticker_decoration_33);
        decorations.add(R.mipmap.sticker_decoration_34);
        decorations.add(R.mipmap.sticker_decoration_35);
        decorations.add(R.mipmap.sticker_decoration_36);
        decorations.add(R.mipmap.sticker_decoration_37);
        decorations.add(R.mipmap.sticker_decoration_38);
        decorations.add(R.mipmap.sticker_decoration_39);
        decorations.add(R.mipmap.sticker_decoration_40);
        return decorations;
    }

    /**
     * Each LightModel gets three ids that share one number: two mipmap images and, as the third
     * argument, a raw resource. The entries run from 01 at index 0 to 25 at index 24.
     */
    public static List<LightModel> lightModels() {
        List<LightModel> list = new ArrayList<>();
        // All three ids are plain ints, so a mismatched number in any line pairs the wrong
        // resources without any compile error.
        list.add(new LightModel(R.mipmap.wxxkxiao01, R.mipmap.xzxkxiao01,R.raw.xkda01));
        list.add(new LightModel(R.mipmap.wxxkxiao02, R.mipmap.xzxkxiao02, R.raw.xkda02));
        list.add(new LightModel(R.mipmap.wxxkxiao03, R.mipmap.xzxkxiao03, R.raw.xkda03));
        list.add(new LightModel(R.mipmap.wxxkxiao04, R.mipmap.xzxkxiao04, R.raw.xkda04));
        list.add(new LightModel(R.mipmap.wxxkxiao05, R.mipmap.xzxkxiao05, R.raw.xkda05));
        list.add(new LightModel(R.mipmap.wxxkxiao06, R.mipmap.xzxkxiao06, R.raw.xkda06));
        list.add(new LightModel(R.mipmap.wxxkxiao07, R.mipmap.xzxkxiao07, R.raw.xkda07));
        list.add(new LightModel(R.mipmap.wxxkxiao08, R.mipmap.xzxkxiao08, R.raw.xkda08));
        list.add(new LightModel(R.mipmap.wxxkxiao09, R.mipmap.xzxkxiao09, R.raw.xkda09));
        list.add(new LightModel(R.mipmap.wxxkxiao10, R.mipmap.xzxkxiao10, R.raw.xkda10));
        list.add(new LightModel(R.mipmap.wxxkxiao11, R.mipmap.xzxkxiao11, R.raw.xkda11));
        list.add(new LightModel(R.mipmap.wxxkxiao12, R.mipmap.xzxkxiao12, R.raw.xkda12));
        list.add(new LightModel(R.mipmap.wxxkxiao13, R.mipmap.xzxkxiao13, R.raw.xkda13));
        list.add(new LightModel(R.mipmap.wxxkxiao14, R.mipmap.xzxkxiao14, R.raw.xkda14));
        list.add(new LightModel(R.mipmap.wxxkxiao15, R.mipmap.xzxkxiao15, R.raw.xkda15));
        list.add(new LightModel(R.mipmap.wxxkxiao16, R.mipmap.xzxkxiao16, R.raw.xkda16));
        list.add(new LightModel(R.mipmap.wxxkxiao17, R.mipmap.xzxkxiao17, R.raw.xkda17));
        list.add(new LightModel(R.mipmap.wxxkxiao18, R.mipmap.xzxkxiao18, R.raw.xkda18));
        list.add(new LightModel(R.mipmap.wxxkxiao19, R.mipmap.xzxkxiao19, R.raw.xkda19));
        list.add(new LightModel(R.mipmap.wxxkxiao20, R.mipmap.xzxkxiao20, R.raw.xkda20));
        list.add(new LightModel(R.mipmap.wxxkxiao21, R.mipmap.xzxkxiao21, R.raw.xkda21));
        list.add(new LightModel(R.mipmap.wxxkxiao22, R.mipmap.xzxkxiao22, R.raw.xkda22));
        list.add(new LightModel(R.mipmap.wxxkxiao23, R.mipmap.xzxkxiao23, R.raw.xkda23));
        list.add(new LightModel(R.mipmap.wxxkxiao24, R.mipmap.xzxkxiao24, R.raw.xkda24));
        list.add(new LightModel(R.mipmap.wxxkxiao25, R.mipmap.xzxkxiao25, R.raw.xkda25));
        return list;
    }

    /**
     * Built like lightModels, but here the third argument is a mipmap id rather than a raw one.
     * The third id therefore names a different kind of resource depending on which list a model
     * came from.
     */
    public static List<LightModel> secondaryLightModels() {
        List<LightModel> list = new ArrayList<>();
        // The second id in each entry is the first name with _1 appended; the number must match
        // across all three ids.
        list.add(new LightModel(R.mipmap.gsxiao01, R.mipmap.gsxiao01_1, R.mipmap.gsda01));
        list.add(new LightModel(R.mipmap.gsxiao02, R.mipmap.gsxiao02_1, R.mipmap.gsda02));
        list.add(new LightModel(R.mipmap.gsxiao03, R.mipmap.gsxiao03_1, R.mipmap.gsda03));
        list.add(new LightModel(R.mipmap.gsxiao04, R.mipmap.gsxiao04_1, R.mipmap.gsda04));
        list.add(new LightModel(R.mipmap.gsxiao05, R.mipmap.gsxiao05_1, R.mipmap.gsda05));
        list.add(new LightModel(R.mipmap.gsxiao06, R.mipmap.gsxiao06_1, R.mipmap.gsda06));
        list.add(new LightModel(R.mipmap.gsxiao07, R.mipmap.gsxiao07_1, R.mipmap.gsda07));
        list.add(new LightModel(R.mipmap.gsxiao08, R.mipmap.gsxiao08_1, R.mipmap.gsda08));
        list.add(new LightModel(R.mipmap.gsxiao09, R.mipmap.gsxiao09_1, R.mipmap.gsda09));
        list.add(new LightModel(R.mipmap.gsxiao10, R.mipmap.gsxiao10_1, R.mipmap.gsda10));
        list.add(new LightModel(R.mipmap.gsxiao11, R.mipmap.gsxiao11_1, R.mipmap.gsda11));
        list.add(new LightModel(R.mipmap.gsxiao12, R.mipmap.gsxiao12_1, R.mipmap.gsda12));
        list.add(new LightModel(R.mipmap.gsxiao13, R.mipmap.gsxiao13_1, R.mipmap.gsda13));
        list.add(new LightModel(R.mipmap.gsxiao14, R.mipmap.gsxiao14_1, R.mipmap.gsda14));
        list.add(new LightModel(R.mipmap.gsxiao15, R.mipmap.gsxiao15_1, R.mipmap.gsda15));
        list.add(new LightModel(R.mipmap.gsxiao16, R.mipmap.gsxiao16_1, R.mipmap.gsda16));
        list.add(new LightModel(R.mipmap.gsxiao17, R.mipmap.gsxiao17_1, R.mipmap.gsda17));
        return list;
    }

}
