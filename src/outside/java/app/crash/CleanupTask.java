/*
 * Runs one of two maintenance jobs for a CrashesManager, chosen by the action code fixed at
 * construction. Action 0 fetches the payload cache manager through the payload module's lazy
 * delegate, hands it to the delivery module's cache handler, then asks it to schedule a flush. Any
 * other action resolves one storage File for each value from EnumValues.values(4) and deletes each
 * of them.
 */
package app.crash;

import app.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.files.StorageFiles;

import app.reflection.PropertyReference;

import app.util2.DeliveryModule;
import app.util2.ModuleGraph;
import app.util2.PayloadModule;
import app.util2.StorageModule;

import app.payloads.PayloadCacheManager;

import app.delivery.PayloadCacheHandler;

import app.enums.EnumValues;

import app.logging3.InternalLogger;

import lazy.LazyDelegate;

public final class CleanupTask implements Runnable {
    public final int action;
    public final CrashesManager manager;

    public CleanupTask(CrashesManager crashesManager, int i) {
        this.action = i;
        this.manager = crashesManager;
    }

    @Override
    public final void run() {
        // Only 0 selects the cache job; every other code falls through to file deletion.
        switch (this.action) {
            case 0: {
                CrashesManager crashesManager = this.manager;
                ModuleGraph modules = crashesManager.modules;
                PayloadModule payloadModule = (PayloadModule) modules.payloadModule();
                LazyDelegate delegate = payloadModule.cacheManagerDelegate;
                PropertyReference[] properties = PayloadModule.delegatedProperties;
                // Reads the delegated payload cache manager property.
                PayloadCacheManager payloadCacheManager = (PayloadCacheManager) delegate.getValue(payloadModule, properties[10]);
                // The delegated manager may be null, in which case nothing is handed to the cache
                // handler.
                if (payloadCacheManager != null) {
                    ((PayloadCacheHandler) ((DeliveryModule) modules.deliveryModule()).cacheHandler()).handle(payloadCacheManager);
                }
                PayloadModule payloadModule2 = (PayloadModule) modules.payloadModule();
                // The property is read again instead of reusing the earlier value, and a null from
                // this read alone skips the flush.
                PayloadCacheManager payloadCacheManager2 = (PayloadCacheManager) payloadModule2.cacheManagerDelegate.getValue(payloadModule2, properties[10]);
                if (payloadCacheManager2 != null) {
                    payloadCacheManager2.scheduleFlush();
                    return;
                }
                return;
            }
            default: {
                int[] values = EnumValues.values(4);
                ArrayList list = new ArrayList(values.length);
                // Each value is turned into a File under the storage module's location, using the
                // manager's lazily obtained logger.
                for (int it : values) {
                    CrashesManager crashesManager2 = this.manager;
                    list.add((File) StorageFiles.create(it, ((StorageModule) crashesManager2.modules.storageModule()).storageLocation(), (InternalLogger) crashesManager2.logger.getValue()).getValue());
                }
                // All Files are resolved before any is deleted, so an exception while resolving
                // leaves every file in place.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    FileUtils.delete((File) iterator.next());
                }
                return;
            }
        }
    }
}
