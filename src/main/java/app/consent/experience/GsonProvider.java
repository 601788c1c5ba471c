package app.consent.experience;

import com.google.gson.Gson;

/** Singleton holding a shared Gson instance. */
public final class GsonProvider {
    public static final GsonProvider INSTANCE = new GsonProvider();
    /**
     * One Gson instance, reached through INSTANCE, is shared by all callers.
     */
    public final Gson gson = new Gson();
}
