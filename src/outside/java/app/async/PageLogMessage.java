/*
 * Builds the log line for a page lifecycle change from the session's id. Kind 0 joins "Page
 * resumed (id: ", the id and ")"; any other kind uses "Page stopped (id: " instead.
 */
package app.async;

import app.strings.StringBuilderHelper;

import app.functions.LazyMessage;

public final class PageLogMessage implements LazyMessage {
	public final int kind;
	public final PageSession session;

	public PageLogMessage(PageSession pageSession, int i) {
		this.kind = i;
		this.session = pageSession;
	}

	@Override
	public final Object invoke() {
		String str;
		String str2;
		switch (this.kind) {
			case 0:
				str2 = this.session.name.id;
				str = "Page resumed (id: ";
				break;
			default:
				str2 = this.session.name.id;
				str = "Page stopped (id: ";
				break;
		}
		return StringBuilderHelper.concat(str, str2, ")");
	}
}
