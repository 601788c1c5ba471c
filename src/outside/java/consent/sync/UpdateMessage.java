/*
 * Formats a two-string debug message on demand: selector 0 gives an error line, 1 an updateScript
 * line, and any other value an updateUser line.
 */
package consent.sync;

import profile.ProfileInstallerCore;

import functions.LazyMessage;

@SuppressWarnings("all")
public final class UpdateMessage implements LazyMessage {
  public UpdateMessage(final int selectorId, final String one, final String two) {
    this.selectorId = selectorId;
    this.one = one;
    this.two = two;
  }
  public final int selectorId;
  public final String one;
  public final String two;
  @Override
  public final Object invoke() {
    {
      // For example, one = "404" and two = "Not Found" give "Got error (404): Not Found".
      if(selectorId == 0) {
        StringBuilder builder = new StringBuilder();
        builder.append("Got error (");
        builder.append(one);
        builder.append("): ");
        builder.append(two);
        return builder.toString();
      }
    }
    if(selectorId == 1) {
      // The labels "userId" and "sessionId" are fixed text; one fills the first and two the
      // second.
      return new StringBuilder().append("JAVASCRIPT: updateScript(").append("userId").append(" = ").append(one).append(", ").append("sessionId").append(" = ").append(two).append(")").toString();
    }
    else {
      // The segments value is ProfileInstallerCore.INSTANCE's string form, not a parameter, so it
      // is the same in every message.
      return new StringBuilder().append("JAVASCRIPT: updateUser(").append("userId").append(" = ").append(one).append(", ").append("sessionId").append(" = ").append(two).append(", ").append("segments").append(" = ").append(ProfileInstallerCore.INSTANCE).append(")").toString();
    }
  }
}
