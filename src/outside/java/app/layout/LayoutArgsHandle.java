package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IndexedParcelCreator;

import java.util.HashMap;

/**
 * Parcelable handle to {@link LayoutDependencies} registered under a string key.
 */
public final class LayoutArgsHandle implements Parcelable {

    /**
     * Entries exist only in this process's memory. A key read from a Parcel in a new process finds
     * nothing unless it is registered again.
     */
    public static final HashMap registry = new HashMap<>();

    public static final Parcelable.Creator<LayoutArgsHandle> CREATOR = new IndexedParcelCreator(1);

    public final String key;

    public LayoutArgsHandle(String key) {
        this.key = key;
    }

    /** Looks up the registered dependencies for this key. Throws if they are gone. */
    public final LayoutDependencies getLayoutArgs() {
        try {
            LayoutDependencies args = (LayoutDependencies) registry.get(key);
            // A missing entry, including one for a null key, raises LayoutArgsException.
            if (args == null) throw new LayoutArgsException("Layout args no longer available");
            return args;
        } catch (Throwable thrown) {
            // Rethrows the checked exception, or a ClassCastException from the cast, unchanged,
            // even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the key is written; the dependencies stay in registry.
        parcel.writeString(key);
    }

    public LayoutArgsHandle(Parcel parcel) {
        // Null if a null key was written.
        this.key = parcel.readString();
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
