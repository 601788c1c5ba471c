/*
 * Turns one string into a value on demand, chosen by selectorId: cases 0 to 13, apart from 4 and
 * 5, wrap it in a fixed log phrase, 4 and 5 pass it to static TriggersProviderImpl methods, 14 and
 * 15 return it unchanged, and 16 and above parse it as a long. The constructor takes the string
 * first and the selector second.
 */
package consent.sync;

import com.welredor.android.TriggersProviderImpl;

import functions.LazyMessage;

@SuppressWarnings("all")
public final class StringMessage implements LazyMessage {
  public StringMessage(final String s, final int i) {
    this.selectorId = i;
    this.s = s;
  }
  public final int selectorId;
  public final String s;
  @Override
  public final Object invoke() {
    switch(selectorId) {
      case 0: 
      // For example, s = "sync" gives "Operation: sync".
      return new StringBuilder().append("Operation: ").append(s).toString();
      case 1: 
      return new StringBuilder().append("JAVASCRIPT: updateExternalState(").append(s).append(")").toString();
      case 2: 
      return new StringBuilder().append("JAVASCRIPT: updateScript(").append(s).append(") end").toString();
      case 3: 
      return new StringBuilder().append("JAVASCRIPT: updateUser(").append(s).append(") end").toString();
      case 4: 
      // Cases 4 and 5 return whatever those static calls produce.
      return TriggersProviderImpl.q(s);
      case 5: 
      return TriggersProviderImpl.j(s);
      case 6: 
      return new StringBuilder().append("Error ").append(s).append(" - unable to reach servers").toString();
      case 7: 
      return new StringBuilder().append("Error ").append(s).append(" - unknown").toString();
      case 8: 
      // A null s appends as "null", so this yields "null:".
      return new StringBuilder().append(s).append(":").toString();
      case 9: 
      return new StringBuilder().append("Unable to enrich from source ").append(s).toString();
      case 10: 
      return new StringBuilder().append("SegmentEventProcessor::initialiseWithUser(").append(s).append(")").toString();
      case 11: 
      return new StringBuilder().append("SESSION: session id is: ").append(s).toString();
      case 12: 
      return new StringBuilder().append("Deleted identity for ").append(s).toString();
      case 13: 
      return new StringBuilder().append("USER: update to: ").append(s).toString();
      case 14: 
      // Cases 14 and 15 return the string itself, not a copy.
      return s;
      case 15: 
      return s;
      case 16: 
      // Returns a boxed Long rather than a String; a null or non-numeric s throws
      // NumberFormatException, e.g. "42" gives 42L but "4.2" throws.
      return Long.parseLong(s);
      case 17: 
      return Long.parseLong(s);
      case 18: 
      return Long.parseLong(s);
      // Any selector above 18 or below 0 also parses s as a long.
      default: 
      return Long.parseLong(s);
    }
  }
}
