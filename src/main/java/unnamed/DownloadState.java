/*
 * Immutable value for one download step: bytes received, bytes expected, whether the download has
 * ended, and the resulting file.
 */
package unnamed;

import java.io.File;

/**
 * One step of a download as DownloadSubscriber receives it: bytes read so far, or the finished file.
 */
public class DownloadState {
    private final long current;
    private final long total;
    private final boolean finished;
    /**
     * The constructor accepts any File, including null, for the steps before the end.
     */
    private final File file;

    public DownloadState(long current, long total, boolean finished, File file) {
        this.current = current;
        this.total = total;
        this.finished = finished;
        this.file = file;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public boolean isFinished() {
        return finished;
    }

    public File getFile() {
        return file;
    }
}
