/*
 * Session record with a fixed core and a constructor that can blank out the tag, start time and
 * end time through a mask. State, retry count and payload stay mutable.
 */
package app.model;

import common.DefaultEventType;
import results.MethodResult;

import java.util.List;

public final class Session {
    public final MethodResult owner;
    public final int flags;
    public final String tag;
    public final Long startTime;
    public final Long endTime;
    public final List items;
    public String state;
    public Integer retryCount;
    public Payload payload;

    public Session(MethodResult owner, int flags, String tag, Long startTime, Long endTime, int mask) {
        // Mask bits 4, 8 and 16 force the tag to "" and the start and end times to null. For
        // example, mask 12 clears the tag and startTime but keeps endTime; other bits have no
        // effect.
        String resolvedTag = (mask & 4) != 0 ? "" : tag;
        Long resolvedStart = (mask & 8) != 0 ? null : startTime;
        Long resolvedEnd = (mask & 16) != 0 ? null : endTime;

        this.owner = owner;
        this.flags = flags;
        this.tag = resolvedTag;
        this.startTime = resolvedStart;
        this.endTime = resolvedEnd;

        this.items = DefaultEventType.DEFAULT_LIST;
        // state starts as an empty string rather than null, while retryCount is left null.
        this.state = "";
        this.payload = null;
    }
}
