/*
 * Immutable value for one upload step, generic in the result type: bytes sent and total, a
 * finished flag, the result once finished, and a caller tag.
 */
package unnamed;

/**
 * One step of an upload as UploadSubscriber receives it: bytes sent so far, or the finished result.
 */
public class UploadProgress<T> {
    private final long current;
    private final long total;
    private final boolean finished;
    private final T result;
    /**
     * Any object; it is stored and returned untouched, so a subscriber can tell several uploads
     * apart.
     */
    private final Object tag;

    public UploadProgress(long current, long total, boolean finished, T result, Object tag) {
        this.current = current;
        this.total = total;
        this.finished = finished;
        this.result = result;
        this.tag = tag;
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

    public T getResult() {
        return result;
    }

    public Object getTag() {
        return tag;
    }
}
