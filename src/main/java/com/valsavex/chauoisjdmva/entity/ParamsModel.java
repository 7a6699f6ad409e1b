/*
 * Carries frame, mask and space editor settings as a Parcelable so they can travel in an Intent.
 * Its fields start at fixed defaults and are written and read in one fixed order. An unset frame
 * or mask is -1.
 */
package com.valsavex.chauoisjdmva.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the frame, mask and space editors, handed between their screens under "Model": the
 * mask colour and background picture, the padding (percentage and pixels), the chosen frame and mask
 * (-1 = none) and the canvas ratio.
 */
public class ParamsModel implements Parcelable {
    /**
     * The default mask colour is white until a caller sets another.
     */
    private int maskColor = Color.WHITE;
    private String bg;
    /**
     * Starts at 100; the padding in pixels is held separately in paddingV and paddingH.
     */
    private int paddingPercentage = 100;
    private int paddingV;
    private int paddingH;
    /**
     * -1 means no frame chosen; frame holds the chosen frame's value and starts at -1 as well.
     */
    private int framePosition = -1;
    private int frame = -1;
    /**
     * -1 means no mask chosen; mask holds the chosen mask's value and starts at -1 as well.
     */
    private int maskPosition = -1;
    private int mask = -1;
    /**
     * The default canvas ratio is "1:1".
     */
    private String ratio = "1:1";

    public ParamsModel() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a field added to one method
     * must be added to the other at the same place.
     */
    protected ParamsModel(Parcel in) {
        maskColor = in.readInt();
        bg = in.readString();
        paddingPercentage = in.readInt();
        paddingV = in.readInt();
        paddingH = in.readInt();
        framePosition = in.readInt();
        frame = in.readInt();
        maskPosition = in.readInt();
        mask = in.readInt();
        ratio = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maskColor);
        dest.writeString(bg);
        dest.writeInt(paddingPercentage);
        dest.writeInt(paddingV);
        dest.writeInt(paddingH);
        dest.writeInt(framePosition);
        dest.writeInt(frame);
        dest.writeInt(maskPosition);
        dest.writeInt(mask);
        dest.writeString(ratio);
    }

    @Override
    public int describeContents() {
        // 0, as no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel and to make arrays
     * of them.
     */
    public static final Creator<ParamsModel> CREATOR = new Creator<ParamsModel>() {
        @Override
        public ParamsModel createFromParcel(Parcel in) {
            return new ParamsModel(in);
        }

        @Override
        public ParamsModel[] newArray(int size) {
            return new ParamsModel[size];
        }
    };

    public int getMaskColor() { return maskColor; }
    public void setMaskColor(int maskColor) { this.maskColor = maskColor; }
    public String getBg() { return bg; }
    public void setBg(String bg) { this.bg = bg; }
    public int getPaddingPercentage() { return paddingPercentage; }
    public void setPaddingPercentage(int paddingPercentage) { this.paddingPercentage = paddingPercentage; }
    public int getPaddingV() { return paddingV; }
    public void setPaddingV(int paddingV) { this.paddingV = paddingV; }
    public int getPaddingH() { return paddingH; }
    public void setPaddingH(int paddingH) { this.paddingH = paddingH; }
    public int getFramePosition() { return framePosition; }
    public void setFramePosition(int framePosition) { this.framePosition = framePosition; }
    public int getFrame() { return frame; }
    public void setFrame(int frame) { this.frame = frame; }
    public int getMaskPosition() { return maskPosition; }
    public void setMaskPosition(int maskPosition) { this.maskPosition = maskPosition; }
    public int getMask() { return mask; }
    public void setMask(int mask) { this.mask = mask; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
}
