package app.consent.experience;

/** LanguageProvider that always returns the language it was created with */
public final class StaticLanguageProvider implements LanguageProvider {
    public final String language;

    /**
     * Stored as given, null included, and returned unchanged by getLanguage.
     */
    public StaticLanguageProvider(String language) {
        this.language = language;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }
}
