/*
 * Implements StreamSeeker over a few loosely typed fields. startPosition feeds the seek mapping,
 * and pendingPosition holds a position that read reports once. startSeek refills pendingPosition
 * from a seek table's positions.
 */
package app.media;

import app.extractor.InputReader;
import app.extractor.SeekMapping;
import app.extractor.StreamInfo;
import app.extractor.StreamSeekMapping;
import app.index.SeekTable;
import app.seek.StreamSeeker;
import app.util.IntMath;
import app.util.PlayerLogger;

public final class ChunkIndexSource implements StreamSeeker {
    public Object seekTable;
    public long startPosition;
    public long pendingPosition;
    public Object source;

    /**
     * Constructor for string-based source: takes (String id, byte[] data, long timestamp, long sampleCount).
     */
    public ChunkIndexSource(String id, byte[] data, long timestamp, long sampleCount) {
        this.source = id;
        this.seekTable = data;
        this.startPosition = timestamp;
        this.pendingPosition = sampleCount;
    }

    /**
     * Constructor for offset/length-based source: takes (long offset, int length).
     */
    public ChunkIndexSource(long offset, int length) {
        boolean sourceUnset = this.source == null;
        PlayerLogger.checkState(sourceUnset);
        this.startPosition = offset;
        // The end is offset plus length, e.g. offset 100 and length 50 give 150.
        this.pendingPosition = offset + (long) length;
    }

    public ChunkIndexSource() {
    }

    @Override
    public SeekMapping createSeekMapping() {
        // startPosition must not be -1 before a mapping is made, and source must hold a StreamInfo
        // for the cast to succeed.
        PlayerLogger.checkState(this.startPosition != -1L);
        return new StreamSeekMapping((StreamInfo) this.source, this.startPosition, 0);
    }

    @Override
    public long read(InputReader input) {
        long l = this.pendingPosition;
        // A pending position is reported once, encoded as -(position + 2), and then cleared; e.g.
        // 500 gives -502. With nothing pending the result is -1.
        if (l >= 0L) {
            this.pendingPosition = -1L;
            return -(l + 2L);
        }
        return -1L;
    }

    @Override
    public void startSeek(long samplePosition) {
        long[] positions = (long[]) ((SeekTable) this.seekTable).positions;
        // The index that IntMath.binarySearch finds for samplePosition selects the positions entry
        // that read will report next.
        int idx = IntMath.binarySearch(positions, samplePosition, true);
        this.pendingPosition = positions[idx];
    }
}
