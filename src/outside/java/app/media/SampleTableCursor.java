/*
 * Walks two tables in step. Each advance reads the next sample's offset, 32- or 64-bit, from
 * sampleSizeTable. When a chunk run boundary is reached, it also reads the next entry from
 * chunkTable. advance must be called before sampleOffset or chunkId is read, since sampleIndex
 * starts at -1.
 */
package app.media;

import app.errors.CancelledException;
import app.extractor.ExtractorUtil;
import app.util.HedSerializer;

/**
 * Cursor over the chunk entries of a sample table, tracking the current offset and chunk run.
 */
public final class SampleTableCursor {
    public final boolean is64Bit;
    public final int sampleCount;
    public int sampleIndex;
    public long sampleOffset;
    public int chunksRemaining;
    public int chunkId;
    public int nextChunkStart;
    public final HedSerializer sampleSizeTable;
    public final HedSerializer chunkTable;

    public SampleTableCursor(HedSerializer chunkTable, HedSerializer sampleSizeTable, boolean is64Bit) throws CancelledException {
        this.chunkTable = chunkTable;
        this.sampleSizeTable = sampleSizeTable;
        this.is64Bit = is64Bit;
        // Both tables are read from byte 12, where their entry counts sit, and the chunk table's
        // first start value must be 1.
        sampleSizeTable.setPosition(12);
        this.sampleCount = sampleSizeTable.readUnsignedIntToInt();
        chunkTable.setPosition(12);
        this.chunksRemaining = chunkTable.readUnsignedIntToInt();
        boolean firstChunkValid = true;
        if (chunkTable.readInt() != 1) {
            firstChunkValid = false;
        }
        ExtractorUtil.checkInput("first_chunk must be 1", firstChunkValid);
        this.sampleIndex = -1;
    }

    public boolean advance() {
        int nextIndex = this.sampleIndex + 1;
        this.sampleIndex = nextIndex;
        if (nextIndex == this.sampleCount) {
            return false;
        }
        this.sampleOffset = this.is64Bit ? this.sampleSizeTable.readUnsignedLongToLong() : this.sampleSizeTable.readUnsignedInt();
        // nextChunkStart starts at 0, so the first advance reads the first run's entry.
        if (this.sampleIndex == this.nextChunkStart) {
            HedSerializer hedSerializer = this.chunkTable;
            this.chunkId = hedSerializer.readUnsignedIntToInt();
            hedSerializer.skipBytes(4);
            int remaining = this.chunksRemaining - 1;
            this.chunksRemaining = remaining;
            // Stored starts are 1-based and are made 0-based here; e.g. a stored 5 gives
            // nextChunkStart 4. With no runs left it becomes -1, which sampleIndex never equals.
            this.nextChunkStart = remaining > 0 ? hedSerializer.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }
}
