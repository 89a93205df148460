/*
 * Reports cumulative bytes read, the total length as given by the body, and done as true on the
 * final read.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long current, long total, boolean done);
}
