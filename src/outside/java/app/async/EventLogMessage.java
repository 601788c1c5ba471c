/*
 * Builds the log text for a tracked event on demand, from the id held by a Logger2 and optional
 * EventProperties. Kind 0 names the event Pageview, kind 1 names it VideoAdView and any other kind
 * names it Videoview. PageSession posts kind 0 and LocalTimeEventJob posts kind 2. Nothing is
 * assembled until invoke runs, and the result then passes through LogFormatter.format.
 */
package app.async;

import com.welredor.android.EventProperties;

import app.identity.Logger2;

import app.dispatch5.LogFormatter;

import app.functions.LazyMessage;

public final class EventLogMessage implements LazyMessage {
	public final int kind;
	public final Logger2 logger;
	public final EventProperties properties;

	public EventLogMessage(Logger2 logger2, EventProperties eventProperties, int i) {
		this.kind = i;
		this.logger = logger2;
		this.properties = eventProperties;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				StringBuilder sb = new StringBuilder("Page event tracked (id: ");
				sb.append(this.logger.id);
				sb.append(")\n                           |name: Pageview\n                           |");
				EventProperties eventProperties = this.properties;
				// With null properties, the ternary yields a null String, and StringBuilder
				// appends it as the four letters null in place of the properties text.
				sb.append(eventProperties != null ? "properties: " + eventProperties : null);
				sb.append("\n                        ");
				return LogFormatter.format(sb.toString());
			case 1:
				StringBuilder sb2 = new StringBuilder("Video ad event tracked (id: ");
				sb2.append(this.logger.id);
				sb2.append(")\n                           |name: VideoAdView\n                           |");
				EventProperties eventProperties2 = this.properties;
				sb2.append(eventProperties2 != null ? "properties: " + eventProperties2 : null);
				sb2.append("\n                        ");
				return LogFormatter.format(sb2.toString());
			default:
				StringBuilder sb3 = new StringBuilder("Video event tracked (id: ");
				sb3.append(this.logger.id);
				sb3.append(")\n                           |name: Videoview\n                           |");
				EventProperties eventProperties3 = this.properties;
				sb3.append(eventProperties3 != null ? "properties: " + eventProperties3 : null);
				sb3.append("\n                        ");
				return LogFormatter.format(sb3.toString());
		}
	}
}
