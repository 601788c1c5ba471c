/*
 * Adds a LinkedHashMap field to BaseMapStore and passes the DatabaseHandle straight to the parent
 * constructor.
 */
package app.core;

import db.DatabaseHandle;

import java.util.LinkedHashMap;

public final class LinkedMapStore extends storage.BaseMapStore {
    public LinkedHashMap values;

    public LinkedMapStore(DatabaseHandle handle) {
        super(handle);
    }
}
