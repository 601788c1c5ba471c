/*
 * Runs one of fifteen jobs when called, chosen by taskId. Each job uses source for the database,
 * adapters or client, and argument as its input. The jobs are live update deletes and upserts,
 * message, billing and frequency limit writes, cache inserts and deletes with a one-row cache
 * query, Flutter native library loading with directory lookup, and a paged subscription purchase
 * query. Every write case opens a transaction, marks it successful only after the write returns
 * and ends it in a finally block, so a throwing write is rolled back. Callers must pair taskId
 * with matching source and argument types, because each case casts them directly.
 */
package app.liveupdate.sync;

import app.dispatch.ActionDispatcher;
import app.dispatch.AliasLookupFunction;
import app.dispatch.RoomDatabase;
import app.dispatch.SqliteQuery;
import app.dispatch.StatementPool;

import app.runtime.RuntimeUtils;

import app.inbox.MessageStore;

import app.lang.UnitValue;

import app.billing.BillingRecord;
import app.billing.LiveUpdateDaoHolder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl;
import com.urbanairship.cache.CacheDatabase_Impl;
import com.urbanairship.liveupdate.data.LiveUpdateDatabase_Impl;
import com.urbanairship.messagecenter.MessageDatabase_Impl;

import io.flutter.embedding.engine.FlutterJNI;

import app.subscriptions.ContactSubscriptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.util2.AppUtils;
import app.util2.BlockingRunner;

import app.cache.CacheEntity;
import app.cache.TaskHolder;

import app.dispatch10.TaggedHolder;

import app.background3.TaskRunnable;

import app.trace.TraceSection;

import app.flutter.FlutterLoaderPaths;
import app.flutter.FlutterLoaderSettings;

import app.json.JsonValue;

import app.limits.ExpressionCompiler;
import app.limits.FrequencyLimitOccurrence;
import app.limits.FrequencyLimitRecord;

import app.results.ResultBuilder;

import app.sqlite.SqlStatement;

import app.status.ResponseStatus;

import app.storage.EntityWriter;
import app.storage.SharedStatement;

import app.text.MessageFormatter;

import app.billingclient.BillingClientImpl;
import app.billingclient.BillingEventFactory;
import app.billingclient.BillingResponseCode;
import app.billingclient.BillingResult;

public final class DatabaseTask implements Callable {
    /**
     * Selects the branch of call(). Ids 0 to 13 have their own case, and any other value runs the
     * billing purchase query.
     */
    public final int taskId;
    /**
     * Object that owns the database, adapters, loader settings or billing client the chosen case
     * works on.
     */
    public final Object source;
    /**
     * Per-call input cast by the case: a key string, an entity, a list, a query, a Context or a
     * purchase listener.
     */
    public final Object argument;

    public DatabaseTask(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.source = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() {
        switch (this.taskId) {
            case 0: {
                LiveUpdateManager manager = (LiveUpdateManager) this.source;
                StatementPool poolHolder = (SharedStatement) manager.holder;
                RoomDatabase database = (LiveUpdateDatabase_Impl) manager.database;
                // The pooled statement is taken before the transaction opens and handed back in
                // the outer finally, after endTransaction. It therefore returns to the pool
                // whether execute succeeds or throws.
                SqlStatement sqlStatement = poolHolder.acquire();
                sqlStatement.bindString(1, (String) this.argument);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.execute();
                        // Success is marked only after execute returns, so endTransaction commits
                        // the change. If execute throws, the mark is never set and endTransaction
                        // rolls the change back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    poolHolder.release(sqlStatement);
                }
                // The unit marker only tells the caller that the write finished; there is no other
                // result.
                return UnitValue.INSTANCE;
            }
            case 1: {
                LiveUpdateManager manager = (LiveUpdateManager) this.source;
                RoomDatabase database = (LiveUpdateDatabase_Impl) manager.database;
                database.beginTransaction();
                try {
                    // The provider holder supplies both an insert adapter and an update adapter
                    // for KnownNonSubscriberTypes rows.
                    TaggedHolder upsertAdapter = (TaggedHolder) manager.provider;
                    KnownNonSubscriberTypes entity = (KnownNonSubscriberTypes) this.argument;
                    // getClass() only forces a NullPointerException when the holder is null,
                    // before any adapter runs.
                    upsertAdapter.getClass();
                    // Insert first; on a constraint failure fall back to the update adapter.
                    try {
                        ((AliasLookupFunction) upsertAdapter.insertAdapter).insert(entity);
                    } catch (SQLiteConstraintException e) {
                        // The exception goes through checkConstraintException first. If that call
                        // throws, the update is skipped, the transaction stays unmarked and
                        // endTransaction rolls it back.
                        TaggedHolder.checkConstraintException(e);
                        ((AliasLookupFunction) upsertAdapter.updateAdapter).handle(entity);
                    }
                    // The insert attempt and the fallback update both run inside one transaction,
                    // so the upsert commits as a single unit.
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                LiveUpdateManager manager = (LiveUpdateManager) this.source;
                RoomDatabase database = (LiveUpdateDatabase_Impl) manager.database;
                database.beginTransaction();
                try {
                    // Same insert-or-update pattern as case 1, but for UpdateState rows through
                    // the adapters held in lazyTask.
                    TaggedHolder upsertAdapter = (TaggedHolder) manager.lazyTask;
                    UpdateState state = (UpdateState) this.argument;
                    upsertAdapter.getClass();
                    // Insert first; on a constraint failure fall back to the update adapter.
                    try {
                        ((AliasLookupFunction) upsertAdapter.insertAdapter).insert(state);
                    } catch (SQLiteConstraintException e) {
                        TaggedHolder.checkConstraintException(e);
                        ((AliasLookupFunction) upsertAdapter.updateAdapter).handle(state);
                    }
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 3: {
                MessageStore store = (MessageStore) this.source;
                RoomDatabase database = (MessageDatabase_Impl) store.primary;
                // The whole message list is inserted in one transaction: either every row commits
                // or, if insertAll throws, none do.
                database.beginTransaction();
                try {
                    ((EntityWriter) store.secondary).insertAll((List) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 4: {
                LiveUpdateDaoHolder holder = (LiveUpdateDaoHolder) this.source;
                RoomDatabase database = holder.database;
                database.beginTransaction();
                try {
                    // Batch insert of billing records; as in case 3, the list commits as a whole
                    // or not at all.
                    holder.writer.insertAll((ArrayList) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 5: {
                LiveUpdateDaoHolder holder = (LiveUpdateDaoHolder) this.source;
                RoomDatabase database = holder.database;
                // The deleter adapter handles one BillingRecord inside its own transaction.
                database.beginTransaction();
                try {
                    holder.deleter.handle((BillingRecord) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 6: {
                LiveUpdateDaoHolder holder = (LiveUpdateDaoHolder) this.source;
                StatementPool poolHolder = holder.statementPool;
                RoomDatabase database = holder.database;
                // Same pooled-statement pattern as case 0, using the billing DAO holder's pool,
                // with the argument bound to parameter 1.
                SqlStatement sqlStatement = poolHolder.acquire();
                sqlStatement.bindString(1, (String) this.argument);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    poolHolder.release(sqlStatement);
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                // The SQL text depends on the collection size, so it is assembled and compiled on
                // each call rather than taken from a statement pool.
                StringBuilder sb = MessageFormatter.createBuilder(
                        "DELETE FROM occurrences WHERE (parentConstraintId IN (");
                Collection collection = (Collection) this.argument;
                android.support.v4.media.session.b_2.d(collection.size(), sb);
                sb.append("))");
                String sql = sb.toString();
                RoomDatabase database = (FrequencyLimitDatabase_Impl)
                        ((ExpressionCompiler) this.source).database;
                SqlStatement sqlStatement = database.compileStatement(sql);
                Iterator it = collection.iterator();
                // Ids bind to positions 1, 2, 3 and so on in iteration order. For the ids a and b,
                // a goes to 1 and b to 2, so the text must offer as many placeholders as the
                // collection has ids.
                int i = 1;
                while (it.hasNext()) {
                    String constraintId = (String) it.next();
                    sqlStatement.bindString(i, constraintId);
                    i++;
                }
                // Binding happens before the transaction opens; only the execute runs inside it.
                database.beginTransaction();
                try {
                    sqlStatement.execute();
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 8: {
                // Inserts a single frequency limit record in its own transaction.
                ExpressionCompiler compiler = (ExpressionCompiler) this.source;
                RoomDatabase database = (FrequencyLimitDatabase_Impl) compiler.database;
                database.beginTransaction();
                try {
                    ((EntityWriter) compiler.recordWriter).insert((FrequencyLimitRecord) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 9: {
                // Inserts one occurrence through occurrenceWriter; case 7 removes occurrences by
                // their parent constraint id.
                ExpressionCompiler compiler = (ExpressionCompiler) this.source;
                RoomDatabase database = (FrequencyLimitDatabase_Impl) compiler.database;
                database.beginTransaction();
                try {
                    ((EntityWriter) compiler.occurrenceWriter).insert((FrequencyLimitOccurrence) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 10: {
                // Stores one cache entity through the holder's second writer, in a transaction on
                // the database held in first.
                TaskHolder holder = (TaskHolder) this.source;
                RoomDatabase database = (CacheDatabase_Impl) holder.first;
                database.beginTransaction();
                try {
                    ((EntityWriter) holder.second).insert((CacheEntity) this.argument);
                    database.setTransactionSuccessful();
                    UnitValue unitValue = UnitValue.INSTANCE;
                    return unitValue;
                } finally {
                    database.endTransaction();
                }
            }
            case 11: {
                TaskHolder holder = (TaskHolder) this.source;
                // The third field holds the pooled statement. The pattern matches case 0, with the
                // key string bound to parameter 1.
                StatementPool poolHolder = (SharedStatement) holder.third;
                RoomDatabase database = (CacheDatabase_Impl) holder.first;
                SqlStatement sqlStatement = poolHolder.acquire();
                sqlStatement.bindString(1, (String) this.argument);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    poolHolder.release(sqlStatement);
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                CacheDatabase_Impl database = (CacheDatabase_Impl) ((TaskHolder) this.source).first;
                SqliteQuery query = (SqliteQuery) this.argument;
                // The query runs outside any transaction; the finally below closes the cursor and
                // releases the query object.
                Cursor rawQuery = BlockingRunner.runQuery(database, query, false);
                try {
                    // Column positions are looked up by name before reading, so the result must
                    // carry key, appVersion, sdkVersion, expireOn and data columns.
                    int keyIndex = AppUtils.getColumnIndexOrThrow(rawQuery, "key");
                    int appVersionIndex = AppUtils.getColumnIndexOrThrow(rawQuery, "appVersion");
                    int sdkVersionIndex = AppUtils.getColumnIndexOrThrow(rawQuery, "sdkVersion");
                    int expireOnIndex = AppUtils.getColumnIndexOrThrow(rawQuery, "expireOn");
                    int dataIndex = AppUtils.getColumnIndexOrThrow(rawQuery, "data");
                    CacheEntity cacheEntity = null;
                    // Only the first row is read; an empty result skips the block and returns
                    // null.
                    if (rawQuery.moveToFirst()) {
                        String key = rawQuery.getString(keyIndex);
                        String appVersion = rawQuery.getString(appVersionIndex);
                        String sdkVersion = rawQuery.getString(sdkVersionIndex);
                        long expireOn = rawQuery.getLong(expireOnIndex);
                        // A SQL NULL data column passes null to parseJsonValue. Whenever parsing
                        // gives null, the row is rejected with IllegalStateException instead of
                        // building an entity.
                        String data = rawQuery.isNull(dataIndex) ? null : rawQuery.getString(dataIndex);
                        JsonValue parseJsonValue = RuntimeUtils.parseJsonValue(data);
                        if (parseJsonValue != null) {
                            cacheEntity = new CacheEntity(key, appVersion, sdkVersion, expireOn, parseJsonValue);
                        } else {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.urbanairship.json.JsonValue', but it was NULL.");
                        }
                    }
                    return cacheEntity;
                } finally {
                    // Runs on both the normal and the exception path, so the cursor is closed and
                    // the query released even when the row is rejected.
                    rawQuery.close();
                    query.release();
                }
            }
            case 13: {
                FlutterLoaderSettings settings = (FlutterLoaderSettings) this.source;
                Context context = (Context) this.argument;
                // The trace section opened here is closed on both exits: the catch below ends it
                // before rethrowing, and the normal path ends it just before returning.
                TraceSection.beginSection("FlutterLoader initTask");
                FlutterLoaderPaths paths;
                try {
                    FlutterJNI flutterJNI;
                    try {
                        flutterJNI = settings.flutterJni;
                        // flutterJNI is assigned before loadLibrary and the catch never falls
                        // through, so the field is known to be set after this block.
                        flutterJNI.loadLibrary(context);
                    } catch (UnsatisfiedLinkError error) {
                        // Only the two missing-library messages are handled; any other
                        // UnsatisfiedLinkError is rethrown unchanged.
                        if (!error.toString().contains("couldn't find \"libflutter.so\"")
                                && !error.toString().contains("dlopen failed: library \"libflutter.so\" not found")) {
                            throw error;
                        }
                        // The steps that follow only gather diagnostics for the message: the CPU
                        // architecture, the files in the native library directory and candidate
                        // APK paths. None of these are loaded.
                        String arch = System.getProperty("os.arch");
                        String nativeLibraryDir = (String) settings.applicationInfo.nativeLibraryDir;
                        File nativeLibraryFile = new File(nativeLibraryDir);
                        String[] files = nativeLibraryFile.list();
                        // For each supported ABI, the suffix !/lib/<abi> is appended to every
                        // split APK directory and then to the base source directory. For ABI
                        // arm64-v8a and source directory base.apk, the entry is
                        // base.apk!/lib/arm64-v8a.
                        ArrayList libraryPaths = new ArrayList();
                        // Candidate library paths inside the split and base APKs for every supported ABI.
                        for (String abi : Build.SUPPORTED_ABIS) {
                            String separator = File.separator;
                            String abiPath = "!" + separator + "lib" + separator + abi;
                            String[] splitSourceDirs = context.getApplicationInfo().splitSourceDirs;
                            ArrayList splitPaths = new ArrayList();
                            // A null split array adds nothing, and a null or empty sourceDir is
                            // skipped, so the list can end up empty.
                            if (splitSourceDirs != null) {
                                for (String splitSourceDir : splitSourceDirs) {
                                    splitPaths.add(splitSourceDir + abiPath);
                                }
                                libraryPaths.addAll(splitPaths);
                            }
                            String sourceDir = context.getApplicationInfo().sourceDir;
                            if (sourceDir != null && !sourceDir.isEmpty()) {
                                libraryPaths.add(sourceDir + abiPath);
                            }
                        }
                        // Thrown whenever the missing-library case is reached, with the original
                        // error as its cause. The message leaves out the candidate list when it is
                        // empty, and reports a missing directory instead of listing its files.
                        throw new UnsupportedOperationException(
                                "Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\nApp is using cpu architecture: " + arch + ", and the native libraries directory (with path " + nativeLibraryFile.getAbsolutePath() + ") " + (nativeLibraryFile.exists() ? "contains the following files: " + Arrays.toString(files) : "does not exist") + (libraryPaths.isEmpty() ? "" : ", and the split and source libraries directory (with path(s) " + libraryPaths + ")") + ".",
                                error);
                    }
                    // Reached only after the library has loaded, since the catch above always
                    // throws.
                    flutterJNI.updateRefreshRate();
                    // The runnable is handed to the executor and not awaited, so it may still be
                    // running when the paths are returned.
                    settings.executor.execute(new TaskRunnable(this, 1));
                    // Each directory falls back when the Context returns null. The files directory
                    // becomes <dataDir>/files. The code cache tries getCacheDir() first, then
                    // <dataDir>/cache.
                    File filesDir = context.getFilesDir();
                    if (filesDir == null) {
                        filesDir = new File(context.getDataDir().getPath(), "files");
                    }
                    String path = filesDir.getPath();
                    File codeCacheDir = context.getCodeCacheDir();
                    if (codeCacheDir == null) {
                        codeCacheDir = context.getCacheDir();
                    }
                    if (codeCacheDir == null) {
                        codeCacheDir = new File(context.getDataDir().getPath(), "cache");
                    }
                    String codeCachePath = codeCacheDir.getPath();
                    File dir = context.getDir("flutter", 0);
                    if (dir == null) {
                        dir = new File(context.getDataDir().getPath(), "app_flutter");
                    }
                    dir.getPath();
                    // Only the files path and the code cache path are kept in the result.
                    paths = new FlutterLoaderPaths(path, codeCachePath);
                } catch (Throwable t) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
                Trace.endSection();
                return paths;
            }
            default: {
                // Collects every owned subscription across result pages and hands the outcome to
                // the listener in argument; call() itself returns null.
                BillingClientImpl billingClient = (BillingClientImpl) this.source;
                zzb.zzj("BillingClient", "Querying owned items, item type: ".concat("subs"));
                ArrayList purchases = new ArrayList();
                boolean isBillingOverrideStrictModeEnabled = billingClient.billingOverrideStrictModeEnabled;
                boolean isBillingOverrideDowngradeVersion = billingClient.billingOverrideDowngradeVersion;
                billingClient.reporter.getClass();
                billingClient.reporter.getClass();
                // Extra parameters are built once from the two override flags and reused for every
                // page request.
                Bundle extraParams = zzb.zzc(isBillingOverrideStrictModeEnabled, isBillingOverrideDowngradeVersion, true, false, billingClient.extraParams);
                String continuationToken = null;
                ContactSubscriptionHandler queryResult;
                // Each pass requests one page, sending the token from the previous page (null on
                // the first). The loop ends on a request exception, a failed status, a purchase
                // that cannot be decoded, or an empty token.
                pages:
                while (true) {
                    Bundle ownedItems;
                    try {
                        // Strict mode uses the call with extra parameters, passing 19 when
                        // billingOverrideDowngradeVersion is set and 9 otherwise. Without strict
                        // mode, the call passes 3 and no extra parameters.
                        if (billingClient.billingOverrideStrictModeEnabled) {
                            ownedItems = billingClient.billingService.zzj(true != billingClient.billingOverrideDowngradeVersion ? 9 : 19, billingClient.context.getPackageName(), "subs", continuationToken, extraParams);
                        } else {
                            ownedItems = billingClient.billingService.zzi(3, billingClient.context.getPackageName(), "subs", continuationToken);
                        }
                    } catch (Exception e) {
                        BillingResult unknownError = BillingResponseCode.UNKNOWN_ERROR;
                        billingClient.logEvent(BillingEventFactory.create(52, 9, unknownError));
                        zzb.zzl("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
                        queryResult = new ContactSubscriptionHandler(18, unknownError, null, false);
                        break;
                    }
                    BillingResult error = BillingResponseCode.ERROR;
                    ResponseStatus status;
                    // Checks run in order: null bundle, non-zero response code, any of the three
                    // list keys absent, then each list being null. Only a bundle that passes all
                    // of them yields the OK status.
                    if (ownedItems == null) {
                        zzb.zzk("BillingClient", "getPurchase() got null owned items list");
                        status = new ResponseStatus(54, 19, error);
                    } else {
                        int responseCode = zzb.zzb(ownedItems, "BillingClient");
                        String debugMessage = zzb.zzg(ownedItems, "BillingClient");
                        ResultBuilder builder = BillingResult.newBuilder();
                        builder.responseCode = responseCode;
                        builder.debugMessage = debugMessage;
                        BillingResult result = builder.build();
                        if (responseCode != 0) {
                            zzb.zzk("BillingClient", "getPurchase() failed. Response code: " + responseCode);
                            status = new ResponseStatus(23, 19, result);
                        } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                                && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                                && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (skus == null) {
                                zzb.zzk("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                status = new ResponseStatus(56, 19, error);
                            } else if (purchaseData == null) {
                                zzb.zzk("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                status = new ResponseStatus(57, 19, error);
                            } else if (signatures == null) {
                                zzb.zzk("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                status = new ResponseStatus(58, 19, error);
                            } else {
                                status = new ResponseStatus(1, 19, BillingResponseCode.OK);
                            }
                        } else {
                            zzb.zzk("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            status = new ResponseStatus(55, 19, error);
                        }
                    }
                    // Compared by reference with the shared OK result, so any status built from an
                    // error ends the query after its code is logged.
                    BillingResult statusResult = (BillingResult) status.result;
                    if (statusResult != BillingResponseCode.OK) {
                        billingClient.logEvent(
                                BillingEventFactory.create(status.errorCode, 9, statusResult));
                        queryResult = new ContactSubscriptionHandler(18, statusResult, null, false);
                        break;
                    }
                    // The three lists are read again here; the checks above showed them to be
                    // non-null.
                    ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean missingToken = false;
                    // Entries are matched by index, so skus and signatures need at least as many
                    // entries as purchaseData.
                    for (int index = 0; index < purchaseData.size(); index++) {
                        String data = purchaseData.get(index);
                        String signature = signatures.get(index);
                        zzb.zzj("BillingClient", "Sku is owned: ".concat(String.valueOf((String) skus.get(index))));
                        Purchase purchase;
                        // A decode failure abandons every page: purchases collected so far are
                        // dropped, and the listener gets an error with no list.
                        try {
                            purchase = new Purchase(data, signature);
                        } catch (JSONException e) {
                            zzb.zzl("BillingClient", "Got an exception trying to decode the purchase!", e);
                            BillingResult decodeError = BillingResponseCode.ERROR;
                            billingClient.logEvent(BillingEventFactory.create(51, 9, decodeError));
                            queryResult = new ContactSubscriptionHandler(18, decodeError, null, false);
                            break pages;
                        }
                        // A purchase with an empty token is still kept. The problem is logged once
                        // per page after the loop, not once per purchase.
                        if (TextUtils.isEmpty(purchase.b())) {
                            zzb.zzk("BillingClient", "BUG: empty/null token!");
                            missingToken = true;
                        }
                        purchases.add(purchase);
                    }
                    if (missingToken) {
                        billingClient.logEvent(
                                BillingEventFactory.create(26, 9, BillingResponseCode.ERROR));
                    }
                    // A non-empty token triggers another request. An empty or missing token ends
                    // the loop with OK and the purchases from all pages. Example: a first page
                    // with two purchases and token t1, then a second page with one purchase and no
                    // token, delivers three purchases.
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    zzb.zzj("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    if (TextUtils.isEmpty(continuationToken)) {
                        queryResult = new ContactSubscriptionHandler(18, BillingResponseCode.OK, purchases, false);
                        break;
                    }
                }
                // The result and the purchase list travel in queryResult's timerAlreadyRegistered
                // and timeoutFuture fields. Error paths leave the list null, so the listener then
                // receives zzai.zzk() in its place.
                List list = (List) queryResult.timeoutFuture;
                if (list != null) {
                    ((ActionDispatcher) this.argument).queryActivePurchases(
                            (BillingResult) queryResult.timerAlreadyRegistered, list);
                } else {
                    ((ActionDispatcher) this.argument).queryActivePurchases(
                            (BillingResult) queryResult.timerAlreadyRegistered, zzai.zzk());
                }
                return null;
            }
        }
    }
}
