/*
 * Holds one recognition entry: a keyword, a root string and an optional BaikeInfo, each read and
 * replaced through a paired getter and setter.
 */
package com.valsavex.chauoisjdmva.entity;

public final class RecognitionResultItem {

    /**
     * Keyword and root start as empty strings, while baike_info stays null until setBaike_info is
     * called.
     */
    private String keyword = "";
    private String root = "";
    private BaikeInfo baike_info;

    public final String getKeyword() {
        return this.keyword;
    }

    public final String getRoot() {
        return this.root;
    }

    public final BaikeInfo getBaike_info() {
        return this.baike_info;
    }

    public final void setKeyword(String _keyword) {
        this.keyword = _keyword;
    }

    public final void setRoot(String _root) {
        this.root = _root;
    }

    public final void setBaike_info(BaikeInfo _baike_info) {
        this.baike_info = _baike_info;
    }

}
