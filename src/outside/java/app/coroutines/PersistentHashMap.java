/*
 * Immutable hash map over a TrieNode trie: put returns a new map and leaves this one as it was.
 * Lookups accept only MapKey keys and MapValue values, and any other type is answered as an absent
 * entry.
 */
package app.coroutines;

import json.JsonBuffer;

import composition.MapKey;
import composition.MapValue;
import composition.PersistentMapApi;

import persistent.PersistentHashMapBase;
import persistent.TrieNode;

import java.util.Map;

public final class PersistentHashMap extends PersistentHashMapBase implements PersistentMapApi {
    /**
     * Shared starting map built from the empty node with size 0.
     */
    public static final PersistentHashMap EMPTY = new PersistentHashMap(TrieNode.EMPTY_NODE, 0);

    public PersistentHashMap(TrieNode node, int size) {
        super(node, size);
    }

    public final PersistentHashMap put(MapKey key, MapValue value) {
        int keyHash = key.hashCode();
        JsonBuffer updated = this.root.updateNode(key, keyHash, 0, value);
        // A null result from updateNode means nothing changed, so the same instance is returned
        // instead of a copy.
        if (updated == null) {
            return this;
        }
        TrieNode newRoot = (TrieNode) updated.node;
        // The size moves by the reported delta, e.g. 3 plus a delta of 1 gives 4.
        return new PersistentHashMap(newRoot, this.size + updated.sizeDelta);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof MapKey)) {
            return false;
        }
        final MapKey key = (MapKey) obj;
        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof MapValue)) {
            return false;
        }
        final MapValue value = (MapValue) obj;
        return super.containsValue(value);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof MapKey)) {
            return null;
        }
        final MapKey key = (MapKey) obj;
        return (MapValue) super.get(key);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof MapKey)) {
            return obj2;
        }
        final MapKey key = (MapKey) obj;
        // The default is cast to MapValue, so it must be one or null once the key passes the type
        // check.
        final MapValue defaultValue = (MapValue) obj2;
        return (MapValue) super.getOrDefault(key, defaultValue);
    }
}
