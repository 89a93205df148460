/*
 * One instance is reused for a download: each set call overwrites all four values together, and
 * there are no setters for single fields. Progress over total gives the share read; for example,
 * 512 of 2048 bytes is 25%.
 */
package com.example.ad.okhttp.download;

import java.io.File;

/**
 * Bytes read so far of a download, its total, whether it is done, and the file once it is.
 */
public class DownloadProgress {
    private long progress;
    private long total;
    private boolean done;
    private File file;

    public void set(long progress, long total, boolean done, File file) {
        this.progress = progress;
        this.total = total;
        this.done = done;
        this.file = file;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public boolean isDone() {
        return done;
    }

    public File getFile() {
        return file;
    }
}
