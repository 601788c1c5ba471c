/*
 * Runs one of three background jobs chosen by mode, and the same three Object fields carry
 * different payloads in each. Mode 0 deletes the automation_trigger_data rows of one schedule
 * whose trigger ids are in a set. It does this inside a database transaction and returns
 * UnitValue.INSTANCE. Mode 1 queries product details of type "subs" from the billing service in
 * batches of at most 20 ids, logging a billing event on each failure path. It then hands a
 * response code, a message and the parsed ProductDetails to an ActionDispatcher and returns null.
 * Any other mode makes one service call with two strings and returns its result.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.session.b_2;
import android.text.TextUtils;

import app.dispatch.ActionDispatcher;
import app.dispatch.RoomDatabase;
import app.network3.TaggedWrapper;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;

import sqlite.SqlStatement;
import stdlib.UnitValue;
import text.MessageFormatter;
import billingclient.BillingClientImpl;
import billingclient.BillingEventFactory;
import billingclient.BillingResponseCode;
import billingclient.ProductDetails;
import billingclient.SkuItem;

public final class BillingCallable implements Callable {
    /**
     * Picks the branch in call(): 0 and 1 are handled explicitly, and every other value goes to
     * the default branch.
     */
    public final int mode;
    /**
     * Holds the trigger-id Set in mode 0 and the BillingClientImpl in every other mode.
     */
    public final Object values;
    /**
     * Holds the schedule id String in mode 0, a TaggedWrapper in mode 1, and the first string
     * argument of the service call in other modes.
     */
    public final Object scheduleId;
    /**
     * Holds the AutomationDatabase in mode 0, an ActionDispatcher in mode 1, and the second string
     * argument in other modes.
     */
    public final Object database;

    /**
     * Fixes mode 0, so call() casts values to Set and scheduleId to String.
     */
    public BillingCallable(AutomationDatabase automationDatabase, Set set, String str) {
        this.mode = 0;
        this.database = automationDatabase;
        this.values = set;
        this.scheduleId = str;
    }

    /**
     * call() casts the payloads without checks, so they must match the chosen mode or a
     * ClassCastException is thrown.
     */
    public BillingCallable(BillingClientImpl billingClientImpl, Object tag, Object attachment, int i) {
        this.mode = i;
        this.values = billingClientImpl;
        this.scheduleId = tag;
        this.database = attachment;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        switch (this.mode) {
            case 0:
                // Parameter 1 is the schedule id and parameters 2 through size+1 are the trigger
                // ids, so the finished SQL text depends on the set size and is built on each call.
                StringBuilder builder = MessageFormatter.newBuilder("DELETE FROM automation_trigger_data WHERE scheduleId = ? AND triggerId IN (");
                Set set = (Set) this.values;
                b_2.d(set.size(), builder);
                builder.append(") ");
                String sql = builder.toString();
                RoomDatabase roomDatabase = ((AutomationDatabase) this.database).roomDatabase;
                SqlStatement statement = roomDatabase.compileStatement(sql);
                statement.bindString(1, (String) this.scheduleId);
                // Example: scheduleId "s" with the set {t1, t2} binds 1=s, 2=t1 and 3=t2, in the
                // set's iteration order.
                int i = 2;
                for (String str : (Set<String>) set) {
                    statement.bindString(i, str);
                    i++;
                }
                // setTransactionSuccessful is reached only if execute returns normally.
                // endTransaction in finally closes the transaction either way, and an exception
                // still propagates to the caller.
                roomDatabase.beginTransaction();
                try {
                    statement.execute();
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return UnitValue.INSTANCE;
            case 1:
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.values;
                TaggedWrapper taggedWrapper = (TaggedWrapper) this.scheduleId;
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.database;
                billingClientImpl.getClass();
                // Collects the details from every chunk that succeeds; if a later chunk fails,
                // these earlier results are still dispatched with the error code.
                ArrayList arrayList = new ArrayList();
                SkuItem skuItem = (SkuItem) ((zzai) taggedWrapper.productList).get(0);
                skuItem.getClass();
                String str2;
                int responseCode;
                List<SkuItem> list = (zzai) taggedWrapper.productList;
                int size = list.size();
                // Start index of the current chunk; it advances by 20 only after a chunk's
                // DETAILS_LIST has been fully parsed.
                int i3 = 0;
                // products are queried in chunks of 20
                while (true) {
                    // Getting past the last chunk with no failure is the only path that gives code
                    // 0 and an empty message.
                    if (i3 >= size) {
                        str2 = "";
                        responseCode = 0;
                        break;
                    }
                    int next = i3 + 20;
                    // The end index is clamped to size. For 45 products the chunks are [0,20),
                    // [20,40) and [40,45); i3 then becomes 60 and the loop ends.
                    ArrayList arrayList2 = new ArrayList(list.subList(i3, next > size ? size : next));
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    int size2 = arrayList2.size();
                    for (int i4 = 0; i4 < size2; i4++) {
                        arrayList3.add(((SkuItem) arrayList2.get(i4)).productId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_ID_LIST", arrayList3);
                    bundle.putString("playBillingLibraryVersion", billingClientImpl.libraryVersion);
                    failed:
                    {
                        Bundle response;
                        try {
                            zzs service = billingClientImpl.service;
                            // Uses API version 20 when supportsApi20 is set, otherwise 17.
                            int apiVersion = true != billingClientImpl.supportsApi20 ? 17 : 20;
                            String packageName = billingClientImpl.context.getPackageName();
                            String libraryVersion = billingClientImpl.libraryVersion;
                            if (TextUtils.isEmpty(null)) {
                                billingClientImpl.context.getPackageName();
                            }
                            if (TextUtils.isEmpty(null)) {
                                billingClientImpl.context.getPackageName();
                            }
                            if (TextUtils.isEmpty(null)) {
                                billingClientImpl.context.getPackageName();
                            }
                            Bundle extraParams = new Bundle();
                            extraParams.putString("playBillingLibraryVersion", libraryVersion);
                            extraParams.putBoolean("enablePendingPurchases", true);
                            extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                            ArrayList<String> offerTokens = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            int size3 = arrayList2.size();
                            boolean hasOfferToken = false;
                            for (int i6 = 0; i6 < size3; i6++) {
                                offerTokens.add(null);
                                hasOfferToken |= !TextUtils.isEmpty(null);
                            }
                            if (hasOfferToken) {
                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            }
                            if (!serializedDocIds.isEmpty()) {
                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            // One service round trip per chunk, sending product type "subs", the
                            // id-list bundle and the extras.
                            response = service.zzl(apiVersion, packageName, "subs", bundle, extraParams);
                        } catch (Exception e2) {
                            // Any exception thrown while building or sending the request ends the
                            // whole query: break failed leaves the block and lands on code 6 with
                            // the internal-error message.
                            zzb.zzl("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e2);
                            billingClientImpl.logEvent(BillingEventFactory.create(43, 7, BillingResponseCode.SERVICE_ERROR));
                            str2 = "An internal error occurred.";
                            break failed;
                        }
                        // Preset for the two empty-response paths below. Their plain break leaves
                        // the while loop directly and dispatches code 4 with this message.
                        responseCode = 4;
                        str2 = "Item is unavailable for purchase.";
                        if (response == null) {
                            zzb.zzk("BillingClient", "queryProductDetailsAsync got empty product details response.");
                            billingClientImpl.logEvent(BillingEventFactory.create(44, 7, BillingResponseCode.EMPTY_RESPONSE));
                            break;
                        }
                        // A DETAILS_LIST key marks the chunk as answered; each entry is a JSON
                        // string parsed into ProductDetails.
                        if (response.containsKey("DETAILS_LIST")) {
                            ArrayList<String> detailsList = response.getStringArrayList("DETAILS_LIST");
                            if (detailsList != null) {
                                for (int i5 = 0; i5 < detailsList.size(); i5++) {
                                    String detailsJson = detailsList.get(i5);
                                    ProductDetails productDetails;
                                    try {
                                        productDetails = new ProductDetails(detailsJson);
                                    } catch (JSONException e3) {
                                        zzb.zzl("BillingClient", "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e3);
                                        // One malformed entry stops the query with code 6, and
                                        // entries parsed before it stay in arrayList.
                                        str2 = "Error trying to decode SkuDetails.";
                                        billingClientImpl.logEvent(BillingEventFactory.create(47, 7, BillingResponseCode.of(6, "Error trying to decode SkuDetails.")));
                                        break failed;
                                    }
                                    zzb.zzj("BillingClient", "Got product details: ".concat(productDetails.toString()));
                                    arrayList.add(productDetails);
                                }
                                // Only a fully parsed chunk moves the loop on to the next one.
                                i3 = next;
                                continue;
                            }
                            zzb.zzk("BillingClient", "queryProductDetailsAsync got null response list");
                            billingClientImpl.logEvent(BillingEventFactory.create(46, 7, BillingResponseCode.EMPTY_RESPONSE));
                            break;
                        }
                        // Without DETAILS_LIST, the code and message are read from the bundle
                        // itself, and a non-zero code is dispatched as it is.
                        responseCode = zzb.zzb(response, "BillingClient");
                        str2 = zzb.zzg(response, "BillingClient");
                        if (responseCode != 0) {
                            zzb.zzk("BillingClient", "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + responseCode);
                            billingClientImpl.logEvent(BillingEventFactory.create(23, 7, BillingResponseCode.of(responseCode, str2)));
                            break;
                        }
                        // Code 0 with no details list still counts as an error: the block ends
                        // normally and falls through to code 6, keeping the bundle's message.
                        zzb.zzk("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.");
                        billingClientImpl.logEvent(BillingEventFactory.create(45, 7, BillingResponseCode.of(6, str2)));
                    }
                    // Shared landing point for break failed and for the code-0-without-list case;
                    // both end the loop with code 6.
                    responseCode = 6;
                    break;
                }
                // Reached once on every path of this mode that does not throw, with the final
                // code, the message and all the details collected.
                actionDispatcher.dispatch(BillingResponseCode.of(responseCode, str2), arrayList);
                return null;
            default:
                // Makes one service call with version 3, the package name and the two strings held
                // in scheduleId and database. Its result is returned unchanged, and any exception
                // it throws propagates.
                BillingClientImpl billingClientImpl2 = (BillingClientImpl) this.values;
                return billingClientImpl2.service.zzf(3, billingClientImpl2.context.getPackageName(), (String) this.scheduleId, (String) this.database, null);
        }
    }
}
