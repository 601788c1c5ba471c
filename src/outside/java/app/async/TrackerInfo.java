/*
 * Reports a tracker's event source and which TrackerKind it is.
 */
package app.async;

import app.events.FlowHolder2;

import app.events.TrackerKind;

public interface TrackerInfo {
	FlowHolder2 getSource();

	TrackerKind getType();
}
