/*
 * Holds an immutable pair of resource ids, icon and checkIcon, and builds preset lists of such
 * pairs. The static accessors on StickerModel forward to the single Companion instance, so every
 * caller reaches the same builders. Each builder call allocates a new ArrayList of new objects, so
 * a caller can add, remove or reorder entries without affecting the next call.
 */
package com.valsavex.chauoisjdmva.entity;

import com.valsavex.chauoisjdmva.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class StickerModel {

    /**
     * First resource id of the pair, set once in the constructor and stored as given, with no
     * check that it resolves.
     */
    private final int icon;

    private final int checkIcon;

    private static final ArrayList<StickerModel> stickerModel1;

    private static final ArrayList<StickerModel> stickerModel2;

    private static final ArrayList<StickerModel> stickerModel3;

    private static final ArrayList<StickerModel> stickerModel4;

    /**
     * The DefaultConstructorMarker argument is passed as null and only selects the public
     * constructor, which delegates to the private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    static {
        stickerModel1 = new ArrayList<StickerModel>();
        stickerModel2 = new ArrayList<StickerModel>();
        stickerModel3 = new ArrayList<StickerModel>();
        stickerModel4= new ArrayList<StickerModel>();
    }

    public StickerModel(int icon, int checkIcon) {
        super();
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }


    /**
     * Returns six pairs in order, ic_mask01 to ic_mask06, each paired with the ic_mask_big
     * resource of the same number.
     */
    public static final ArrayList<StickerModel> getMaskShapeModel() {
        return Companion.getMaskShapeModel();
    }

    public static final ArrayList<StickerModel> getStickerTypeModel() {
        return Companion.getStickerTypeModel();
    }

    public static final class Companion {


        public final ArrayList<StickerModel> getMaskShapeModel() {


            // Index i of the result holds number i + 1, so index 0 pairs ic_mask01 with
            // ic_mask_big01 and index 5 pairs ic_mask06 with ic_mask_big06.
            return CollectionsKt.arrayListOf(new StickerModel[]{new StickerModel(R.mipmap.ic_mask01, R.mipmap.ic_mask_big01),new StickerModel(R.mipmap.ic_mask02, R.mipmap.ic_mask_big02), new StickerModel(R.mipmap.ic_mask03, R.mipmap.ic_mask_big03),new StickerModel(R.mipmap.ic_mask04, R.mipmap.ic_mask_big04),new StickerModel(R.mipmap.ic_mask05, R.mipmap.ic_mask_big05),new StickerModel(R.mipmap.ic_mask06, R.mipmap.ic_mask_big06),});
        }

        public final ArrayList<StickerModel> getStickerTypeModel() {

            // Four pairs in the same numbering scheme; index 2, for example, pairs
            // ic_sticker_type3 with ic_sticker_type3_1.
            return CollectionsKt.arrayListOf(new StickerModel[]{new StickerModel(R.mipmap.ic_sticker_type1, R.mipmap.ic_sticker_type1_1),new StickerModel(R.mipmap.ic_sticker_type2, R.mipmap.ic_sticker_type2_1), new StickerModel(R.mipmap.ic_sticker_type3, R.mipmap.ic_sticker_type3_1),new StickerModel(R.mipmap.ic_sticker_type4, R.mipmap.ic_sticker_type4_1),});
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
