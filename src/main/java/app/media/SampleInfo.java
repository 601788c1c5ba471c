/*
 * Immutable record of one sample's timestamp, sync flag and size in bytes, all fixed at
 * construction.
 */
package app.media;

public final class SampleInfo {
    public final boolean isSync;
    public final int sizeBytes;
    public final long timestampUs;

    public SampleInfo(long timestampUs, boolean isSync, int sizeBytes) {
        this.timestampUs = timestampUs;
        this.isSync = isSync;
        this.sizeBytes = sizeBytes;
    }
}
