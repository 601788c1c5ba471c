/*
 * Growable list of untyped items that serves several callers: a factory registry searched by
 * class, a spread helper that appends arrays, collections, iterables or iterators, and an argument
 * list built from an ArgumentSource and read back by index. A static helper also reads a raw
 * Android resource fully into a string, attempting to close both streams whether or not reading
 * succeeds. All instance methods share the one items list; findFactory and get cast each element
 * they read, so the list must hold only the type that caller expects.
 */
package app.push.resource;

import android.content.Context;

import com.urbanairship.UALog;

import app.alias.AliasFilter;
import app.collections.CollectionSizes;
import app.iter.AutomationDatabase;
import app.iter.KnownNonSubscriberTypes;
import app.math.MathUtilsKt;
import app.push.registry.FactoryEntry;
import app.serial.ArgumentExpression;
import app.serial.ArgumentSource;
import app.serial.DefaultAttributesSerializer;
import app.serial.JsonPrimitive;
import app.ui.model.ResourceConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ResourceList implements DefaultAttributesSerializer {
    public final ArrayList items;

    /**
     * Presizes the backing list; a negative capacity makes ArrayList throw
     * IllegalArgumentException.
     */
    public ResourceList(int capacity) {
        this.items = new ArrayList(capacity);
    }

    /**
     * Appends with no type check; the element must match what findFactory or get will later cast
     * it to.
     */
    public void add(Object obj) {
        items.add(obj);
    }

    /**
     * Linear scan in insertion order that returns the factory of the first entry whose type is
     * clazz or a supertype of it, or null when none matches. Because the first match wins, an
     * entry for a broad type added before a narrow one hides the narrow one. Every element scanned
     * must be a FactoryEntry or the cast throws ClassCastException.
     */
    public synchronized AliasFilter findFactory(Class clazz) {
        int i = 0;
        int size = items.size();

        while ( i < size ) {
            FactoryEntry entry = (FactoryEntry)items.get(i);

            if (entry.type.isAssignableFrom(clazz)) {
                return entry.factory;
            }

            ++i;
        }

        return null;
    }

    // Adds the elements of an array, collection, iterable or iterator.
    public void addAll(Object obj) {
        // Null spreads to nothing instead of throwing.
        if (obj == null) {
            return;
        } else if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            // Empty arrays skip the work; otherwise capacity grows once, so spreading a 3-element
            // array onto 5 items reserves 8 slots before copying.
            if (array.length > 0) {
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (obj instanceof Collection) {
            // Collection is tested before Iterable, so collections take the bulk addAll path
            // rather than element-by-element iteration.
            items.addAll((Collection) obj);
        } else if (obj instanceof Iterable) {
            for (Object item : (Iterable) obj) {
                items.add(item);
            }
        } else if (obj instanceof Iterator) {
            // The iterator is drained and left exhausted, so the caller cannot reuse it.
            Iterator it = (Iterator) obj;
            while (it.hasNext()) {
                items.add(it.next());
            }
        } else {
            // Anything else is rejected, including primitive arrays such as int[], which are not
            // Object[].
            throw new UnsupportedOperationException(
                    "Don't know how to spread " + String.valueOf(obj.getClass()));
        }
    }

    @Override
    public JsonPrimitive get(int index) {
        // The cast throws ClassCastException for any other item type, and an out-of-range index
        // throws IndexOutOfBoundsException.
        return (ArgumentExpression)items.get(index);
    }

    public ResourceList(ResourceConfig config) {
        // Initial capacity is taken from the config's initialCapacity field.
        this.items = new ArrayList<>(config.initialCapacity);
    }

    public ResourceList(ArgumentSource source) {
        AutomationDatabase range = MathUtilsKt.range(0, source.size());
        ArrayList list = new ArrayList<>(CollectionSizes.unique(range, 10));

        KnownNonSubscriberTypes iter = (KnownNonSubscriberTypes) range.iterator();

        // Reads hasNext as a field on the range's iterator and wraps the argument at each yielded
        // index in a new ArgumentExpression, keeping source order; items is assigned only after
        // the loop has finished.
        while (iter.hasNext) {
            int index = iter.nextInt();
            list.add(new ArgumentExpression(source.argumentAt(index)));
        }
        this.items = list;
    }

    public ResourceList() {
        // Uses the default ArrayList capacity.
        this.items = new ArrayList<>();
    }

    public static String readRawResource(Context context) {
        // The resource id is fixed, and the whole content is buffered in memory before it is
        // returned.
        InputStream inputStream = context.getResources().openRawResource(2131820549);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String resultString;
        try {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte resource
            // takes at least three reads, for example 1024, 1024 and 452.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // toString with no argument decodes the bytes using the platform default charset.
            resultString = outputStream.toString();
        } catch (Throwable th) {
            // On failure the streams are closed first and close errors are only logged, so the
            // original throwable is the one that propagates.
            try {
                inputStream.close();
                outputStream.close();
            } catch (Exception ee) {
                UALog.d(ee, "Failed to close streams");
            }
            throw sneakyThrow(th);
        }

        // On success a close failure is logged at debug level and does not discard the string
        // already read.
        try {
            inputStream.close();
            outputStream.close();
        } catch (Exception e2) {
            UALog.d(e2, "Failed to close streams");
        }
        return resultString;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // exceptions pass through unwrapped; the RuntimeException return type exists only so
        // callers can write throw sneakyThrow(...) and end the branch.
        throw (T) thrown;
    }
}
