package com.valsavex.chauoisjdmva.entity;

import java.io.Serializable;

/**
 * One row of a data.db table (cat, catimg, staticmodel, mememodel, voicemodel, waymodel); each
 * query fills the fields its table has. Serializable so that it can travel in an Intent.
 */
public class DataModel implements Serializable {
    public int id;
    public String title;
    public String des;
    public String img;
    public String content;
    public String movieType;
    public String movieContentType;
    public String num;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
