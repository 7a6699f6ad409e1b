package com.valsavex.chauoisjdmva.entity;

/**
 * The baike_info object of a recognition result item: its description text.
 */
public final class BaikeInfo {
    private String description;

    public final String getDescription() {
        return this.description;
    }
}
