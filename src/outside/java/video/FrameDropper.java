package video;

import logging.Logger2;

public final class FrameDropper {
    public final Logger2 log;

    public final double frameInterval, dropInterval;
    public double lastTimestamp;
    public int frameCounter;

    /**
     * Stores the reciprocals of the two given rates as intervals.
     *
     * @param dropInterval The rate whose reciprocal becomes {@link #frameInterval}.
     * @param forwardInterval The rate whose reciprocal becomes {@link #dropInterval}.
     */
    public FrameDropper(int dropInterval, int forwardInterval) {
        log = new Logger2("FrameDropper", 1, false);
        // Double division, so a rate of 30 gives about 0.0333, and a rate of 0 gives Infinity
        // instead of throwing.
        this.frameInterval = 1.0 / dropInterval;
        this.dropInterval = 1.0 / forwardInterval;
    }
}
