package app.consent.experience;

import java.util.regex.Pattern;

/** Regular expressions for HTML content. */
public abstract class HtmlPatterns {
    /** Matches a single HTML tag. */
    public static final Pattern tagPattern = Pattern.compile("<[^>]+>");
}
