/*
 * Progress callback: bytes read so far, expected total, and end-of-stream flag.
 */
package com.example.ad.okhttp.download;

public interface DownloadListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
