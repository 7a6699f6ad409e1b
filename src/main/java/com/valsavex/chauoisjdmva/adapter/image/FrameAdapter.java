package com.valsavex.chauoisjdmva.adapter.image;

import com.syneno.util.StickerResources;

/**
 * The frames (StickerResources.secondaryLightModels), shown and selected as LightAdapter shows the light effects.
 */
public class FrameAdapter extends LightAdapter {

    public FrameAdapter() {
        super(StickerResources.secondaryLightModels());
    }
}
