/*
 * Formats a debug line from an ArrayList on demand, with selectorId choosing among four templates,
 * so the text is built only when invoke() runs.
 */
package consent.sync;

import entries.LoggableEntry;

import functions.LazyMessage;

@SuppressWarnings("all")
public final class SegmentProcessorMessage implements LazyMessage {
  public SegmentProcessorMessage(final int selectorId, final java.util.ArrayList list) {
    this.selectorId = selectorId;
    this.list = list;
  }
  public final int selectorId;
  public final java.util.ArrayList list;
  @Override
  public final Object invoke() {
    {
      if(selectorId == 0) {
        // Only the size is shown, e.g. three items give "JAVASCRIPT: processEvents(3)".
        return new StringBuilder().append("JAVASCRIPT: processEvents(").append(list.size()).append(")").toString();
      }
    }
    {
      if(selectorId == 1) {
        // Needs a non-empty list whose first element is a LoggableEntry; otherwise this throws
        // IndexOutOfBoundsException or ClassCastException.
        return ((LoggableEntry) list.get(0)).describe();
      }
    }
    {
      if(selectorId == 2) {
        StringBuilder builder = new StringBuilder();
        builder.append("SegmentEventProcessor::mapQueryStatesToSet: ");
        // Appends the list's own toString form.
        builder.append(list);
        return builder.toString();
      }
    }
    // Every selector other than 0, 1 and 2 lands here.
    StringBuilder builder = new StringBuilder();
    builder.append("SegmentEventProcessor::mapToEventEntities - current segments: ");
    builder.append(list);
    return builder.toString();
  }
}
