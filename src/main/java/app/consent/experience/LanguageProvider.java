package app.consent.experience;

/**
 * Supplies the language to use
 * @property language determined language
 */
public interface LanguageProvider {
    /**
     * StaticLanguageProvider returns the same value on every call.
     */
    String getLanguage();
}
