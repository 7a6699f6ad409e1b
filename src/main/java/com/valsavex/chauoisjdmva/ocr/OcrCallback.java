/*
 * Receives a result string, or an error message that is ignored unless onError is overridden.
 */
package com.valsavex.chauoisjdmva.ocr;

public interface OcrCallback {
    default void onError(String msg) {
    }

    void onSuccess(String result);
}
