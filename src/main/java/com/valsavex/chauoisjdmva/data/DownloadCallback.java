/*
 * Result of a download: onSuccess receives the saved file's path, onFailure carries no detail.
 */
package com.valsavex.chauoisjdmva.data;

public interface DownloadCallback {
    void onSuccess(String savePath);
    void onFailure();
}
