/*
 * Wraps a list of RecognitionResultItem entries. The list starts empty, so getResult returns null
 * only after setResult(null).
 */
package com.valsavex.chauoisjdmva.entity;

import java.util.ArrayList;

public final class RecognitionResult {

    private ArrayList<RecognitionResultItem> result = new ArrayList<>();

    public final ArrayList<RecognitionResultItem> getResult() {
        return this.result;
    }

    public final void setResult(ArrayList<RecognitionResultItem> _result) {
        this.result = _result;
    }
}
