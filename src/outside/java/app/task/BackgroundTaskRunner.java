/*
 * Runs one of several unrelated jobs over two untyped objects, each job casting them to the types
 * it expects. The jobs are a Bluetooth scan and transmit self-test for a background job, applying
 * a computed list diff to shared list state, billing error and purchase-update callbacks, a
 * watchdog that cancels a slow Future, clipboard and channel-id handoffs, an ad event forward, and
 * ads initialization as the fallback. The constructors fix the task type and both objects once,
 * and run() only reads them. Any state a job changes lives in the objects it casts, such as the
 * Bluetooth test singleton and the diff state.
 */
package app.task;

import app.dispatch.ActionDispatcher;

import app.text.StringBuilderHelper;

import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.ClipData;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.urbanairship.UALog;

import app.events.FunctionWrapper;

import app.background3.DiffUpdateTask;
import app.network3.TaggedWrapper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.altbeacon.bluetooth.BluetoothTestJob;

import app.bluetooth.BluetoothTestState;

import app.logging.Logger2;

import app.adevents.AdEventSink;

import app.itemdiff.ChangeCallback;

import app.listdiff.BatchingUpdate;
import app.listdiff.DiffDiagonal;
import app.listdiff.DiffOutcome;
import app.listdiff.DiffRange;
import app.listdiff.DiffState;

import app.billing.BillingConnection;
import app.billing.BillingEventFactory;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;

import app.consent.ChannelIdHandler;
import app.consent.ClipboardHolder;

import app.adinit.InitializationListener;

import app.adholder.AdEventHolder;

/** @noinspection unchecked*/

// Runs one of several small tasks, selected by taskType, on the two objects it was given.
public final class BackgroundTaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 8 each have a case, and every other value,
     * including negatives, falls to the ads initialization default.
     */
    public final int taskType;
    /**
     * Cast inside run() to a type that depends on taskType, so a mismatch throws
     * ClassCastException when the task runs, not when it is constructed.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the objects in the given order; the four-argument constructor stores them reversed.
     */
    public BackgroundTaskRunner(int taskType, Object object, Object object2) {
        this.taskType = taskType;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // The first object is the job, also used as the Context for the system service
                // lookup, and the second is its parameters.
                BluetoothTestJob x = (BluetoothTestJob)this.first;
                int y = BluetoothTestJob.L;
                Logger2.d("BluetoothTestJob", "Bluetooth Test Job running");
                JobParameters jp = (JobParameters)this.second;
                // TEST_TYPE_SCAN acts as a flag that some branch ran. It decides whether to pause
                // before the transmitter test and whether the unknown-type warning is logged.
                int TEST_TYPE_SCAN = 0;
                BluetoothTestState BTS = null;
                // The test_type extra is a bit mask: bit 1 runs the scan test, bit 2 the
                // transmitter test, and 0 runs nothing but still counts as handled. For example, 3
                // runs both tests, while 4 runs neither and ends in the unknown-type warning.
                int TEST_TYPE_DEFAULT = jp.getExtras().getInt("test_type");
                if (TEST_TYPE_DEFAULT == 0) {
                    Logger2.trace();
                    TEST_TYPE_SCAN = 1;
                }
                if ((TEST_TYPE_DEFAULT & 1) == 1) {
                    Logger2.trace();
                    BTS = BluetoothTestState.getInstance();
                    // The adapter is cached on the shared state singleton, so it is looked up once
                    // across runs. A missing BluetoothManager throws out of run() before
                    // jobFinished is reached.
                    if (BTS.adapter == (BluetoothAdapter) null) {
                        BluetoothManager bluetoothManager = (BluetoothManager) x.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (bluetoothManager != null) {
                            BTS.adapter=bluetoothManager.getAdapter();
                        } else {
                            throw new NullPointerException("Cannot get BluetoothManager");
                        }
                    }
                    // Clearing the result first makes the wait below need a fresh answer instead
                    // of one left from a previous run.
                    BTS.scanTestResult = (Boolean) null;
                    Logger2.d("c", "Starting scan test");
                    long currentTimeMillis = System.currentTimeMillis();
                    BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) BTS.adapter;
                    BluetoothLeScanner bluetoothLeScanner = null;
                    if (bluetoothAdapter != null) {
                        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                        // The callback holds the same state object, and the wait loop ends early
                        // only if scanTestResult becomes non-null while it sleeps.
                        BluetoothScanCallback bluetoothScanCallback = new BluetoothScanCallback(BTS,bluetoothLeScanner);
                        if (bluetoothLeScanner != null) {
                            try {
                                bluetoothLeScanner.startScan(bluetoothScanCallback);
                                // Polls once a second and checks elapsed time after each sleep:
                                // checks at about 1 to 5 seconds pass the 5000 ms test, and the
                                // one at about 6 seconds breaks. Interrupts are swallowed, so they
                                // only cut one sleep short.
                                while (BTS.scanTestResult == (Boolean) null) {
                                    Logger2.trace();
                                    try {
                                        Thread.sleep(1000L);
                                    } catch (InterruptedException unused) {
                                    }
                                    if (System.currentTimeMillis() - currentTimeMillis > 5000) {
                                        Logger2.trace();
                                        break;
                                    }
                                }
                                // stopScan sits inside the try, so an IllegalStateException or
                                // NullPointerException raised earlier skips it.
                                bluetoothLeScanner.stopScan(bluetoothScanCallback);
                            } catch (IllegalStateException unused2) {
                                Logger2.trace();
                            } catch (NullPointerException e2) {
                                Logger2.error("c", "NullPointerException. Cannot run scan test.", e2);
                            }
                        }else {
                            Logger2.trace();
                        }
                    }
                    Logger2.trace();
                    Boolean bool = (Boolean) BTS.scanTestResult;
                    // Only an explicit false is traced here; a timeout leaves null and goes
                    // unmarked.
                    if (bool != null && !bool) {
                        int i = BluetoothTestJob.L;
                        Logger2.trace();
                    }
                    // Set even when the adapter was null or the scan threw, so a transmitter test
                    // in the same run still pauses first.
                    TEST_TYPE_SCAN = 1;
                }
                if ((TEST_TYPE_DEFAULT & 2) == 2) {
                    // When the scan test ran in this same run, waits 10 seconds before
                    // advertising.
                    if (TEST_TYPE_SCAN != 0) {
                        try {
                            Thread.sleep(10000L);
                        } catch (InterruptedException unused3) {
                        }
                    }
                    int i2 = BluetoothTestJob.L;
                    Logger2.trace();
                    BTS = BluetoothTestState.getInstance();
                    if (BTS.adapter == (BluetoothAdapter)null) {
                        BluetoothManager bluetoothManager2 = (BluetoothManager) x.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (bluetoothManager2 != null) {
                            BTS.adapter=bluetoothManager2.getAdapter();
                        } else {
                            throw new NullPointerException("Cannot get BluetoothManager");
                        }
                    }
                    // Cleared before advertising so the wait loop needs a result from this run.
                    BTS.transmitterTestResult=(Boolean)null;
                    long currentTimeMillis2 = System.currentTimeMillis();
                    BluetoothAdapter bluetoothAdapter2 = (BluetoothAdapter) BTS.adapter;
                    BluetoothLeAdvertiser bluetoothLeAdvertiser = null;
                    if (bluetoothAdapter2 != null) {
                        try {
                            // Failing to get the advertiser is only logged, and the code goes on
                            // with a null advertiser.
                            bluetoothLeAdvertiser = bluetoothAdapter2.getBluetoothLeAdvertiser();
                        } catch (Exception e3) {
                            Logger2.warn("c", "Cannot get bluetoothLeAdvertiser", e3);
                        }
                            if (bluetoothLeAdvertiser != null) {
                                AdvertiseSettings build = new AdvertiseSettings.Builder().setAdvertiseMode(0).build();
                                AdvertiseData build2 = new AdvertiseData.Builder().addManufacturerData(0, new byte[]{0}).build();
                                Logger2.d("c", "Starting transmitter test");
                                bluetoothLeAdvertiser.startAdvertising(build, build2, new BluetoothAdvertiseCallback(BTS, bluetoothLeAdvertiser));

                            }else {
                                Logger2.trace();

                            }
                            // This wait runs whether or not advertising started, with the same
                            // one-second polling and 5000 ms limit as the scan wait.
                            while (BTS.transmitterTestResult == (Boolean)null) {
                                Logger2.trace();
                                try {
                                    Thread.sleep(1000L);
                                } catch (InterruptedException unused4) {
                                }
                                if (System.currentTimeMillis() - currentTimeMillis2 <= 5000) {
                                    continue;
                                } else {
                                    Logger2.trace();
                                    break;
                                }
                            }
                        }
                    Logger2.trace();
                    Boolean bool2 = (Boolean) BTS.transmitterTestResult;
                    // Unlike the scan check, a null result from a timeout is treated here like
                    // false.
                    if (bool2 == null || !bool2) {
                        int j = BluetoothTestJob.L;
                        Logger2.trace();
                    }
                    TEST_TYPE_SCAN = 1;
                }
                // Reached only when the mask is nonzero and has neither bit 1 nor bit 2 set, for
                // example 4 or 8.
                if (TEST_TYPE_SCAN == 0) {
                    int i3 = BluetoothTestJob.L;
                    Logger2.warn("BluetoothTestJob", StringBuilderHelper.concat(TEST_TYPE_DEFAULT, "Unknown test type:", "  Exiting."));
                }
                // Reports completion without asking to reschedule; every path that does not throw
                // ends here.
                x.jobFinished(jp, false);
                return;
            }
            case 1: {
                DiffUpdateTask x = (DiffUpdateTask) this.first;
                Object y = x.state;

                // The first object is the finished diff task and the second its computed outcome.
                // Both are read on whatever thread runs this Runnable.
                DiffState state = (DiffState) y;

                // A job's result can be ignored if another update was scheduled.
                if (state.maxScheduledGeneration == x.generation) {
                    // Incorporate the new data coming from Diff.
                    List oldData = (List) x.newList;
                    DiffOutcome result = (DiffOutcome) this.second;

                    // The new list replaces the state's list, with a read-only view kept
                    // alongside, before any change events are sent.
                    state.list = oldData;
                    state.readOnlyList = Collections.unmodifiableList(oldData);

                    TaggedWrapper callback = state.updateCallback;

                    int[] oldItemStatuses = result.oldItemStatuses;
                    ArrayList diagonals = result.diagonals;
                    int oldItemCount = result.oldListSize;
                    ChangeCallback changeCallback = result.callback;

                    // Every change event goes through this wrapper around the state's update
                    // callback, and dispatchLastEvent is called once after the last diagonal.
                    BatchingUpdate batchingCallback = new BatchingUpdate((TaggedWrapper)callback);
                    // Holds move halves whose other end has not been reached yet while walking
                    // backwards. findPostponedUpdate pairs them by position and by the removal
                    // flag.
                    ArrayDeque postponedUpdates = new ArrayDeque<>();
                    // Cursors start at the end of both lists and move back. oldItemCount tracks
                    // the length of the list as edited so far, so the positions sent match a list
                    // being changed from its end.
                    int posOld = oldItemCount;
                    int posNew = result.newListSize;
                    // diagonals are walked from the last one to the first one
                    for (int i = diagonals.size() - 1; i >= 0; i--) {
                        DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(i);
                        int endX = diagonal.x + diagonal.size;
                        int endY = diagonal.y + diagonal.size;
                        // Old items between this diagonal's end and the cursor are either removals
                        // or halves of moves.
                        while (posOld > endX) {
                            posOld--;
                            int status = oldItemStatuses[posOld];
                            // The low four bits of a status are flags and the rest is the matching
                            // position in the other list. For example, status 0x35 has flags 0x5,
                            // so 0x5 & 0xc = 4 marks a move, 0x35 >> 4 = 3 is the new position,
                            // and flag 4 also asks for a change.
                            if ((status & 0xc) != 0) {
                                int newPos = status >> 4;
                                DiffRange range = DiffOutcome.findPostponedUpdate(postponedUpdates, newPos, false);
                                if (range != null) {
                                    // a matching entry exists, so this is a move rather than a removal
                                    int pos = oldItemCount - range.currentPos - 1;
                                    batchingCallback.onMoved(posOld, pos);
                                    if ((status & 4) != 0) {
                                        // also need a change
                                        changeCallback.getChangePayload(posOld, newPos);
                                        batchingCallback.onChanged(pos, 1);
                                    }
                                } else {
                                    // seen for the first time, keep it for later
                                    int pos = oldItemCount - posOld - 1;
                                    postponedUpdates.add(new DiffRange(posOld, pos, true));
                                }
                            } else {
                                // regular removal
                                batchingCallback.onRemoved(posOld, 1);
                                // Keeps the length in step so stored from-end positions still
                                // convert correctly.
                                oldItemCount--;
                            }
                        }

                        // New items after this diagonal's end are insertions or move targets. Both
                        // are placed at posOld, the matching spot in the list as edited so far.
                        while (posNew > endY) {
                            posNew--;
                            int status = result.newItemStatuses[posNew];
                            if ((status & 0xc) != 0) {
                                int oldPos = status >> 4;
                                // a matching entry exists only if this addition is part of a move
                                DiffRange range = DiffOutcome.findPostponedUpdate(postponedUpdates, oldPos, true);
                                if (range != null) {
                                    int snakeOldPos = oldItemCount - range.currentPos - 1;
                                    batchingCallback.onMoved(snakeOldPos, posOld);
                                    if ((status & 4) != 0) {
                                        // also need a change
                                        changeCallback.getChangePayload(oldPos, posNew);
                                        batchingCallback.onChanged(posOld, 1);
                                    }
                                } else {
                                    // seen for the first time, keep it for later
                                    postponedUpdates.add(new DiffRange(posNew, oldItemCount - posOld, false));
                                }
                            } else {
                                // regular addition
                                batchingCallback.onInserted(posOld, 1);
                                oldItemCount++;
                            }
                        }

                        int snakeOriginX = diagonal.x;
                        int snakeOriginY = diagonal.y;
                        // Items on a diagonal match in both lists. A flag value of 2 marks those
                        // whose content changed, and each of them gets an in-place change event.
                        for (int j = 0; j < diagonal.size; j++) {
                            if ((oldItemStatuses[snakeOriginX] & 0xf) == 2) {
                                changeCallback.getChangePayload(snakeOriginX, snakeOriginY);
                                batchingCallback.onChanged(snakeOriginX, 1);
                            }
                            snakeOriginX++;
                            snakeOriginY++;
                        }
                        // Moves the cursors to this diagonal's start so the next, earlier diagonal
                        // handles the gap before it.
                        posOld = diagonal.x;
                        posNew = diagonal.y;
                    }
                    // Flushes the batched events before the state is told its list changed.
                    batchingCallback.dispatchLastEvent();
                    state.onListChanged();
                }
                return;
            }
            case 2: {
                BillingConnection x = (BillingConnection) this.second;
                ActionDispatcher y = (ActionDispatcher) this.first;
                // getClass() forces a NullPointerException for a null connection before anything
                // is logged.
                x.getClass();
                BillingOutcome billingResult = BillingOutcomes.errorResult;
                // Logs the shared error outcome, then reports that same outcome to the dispatcher.
                x.logEvent(BillingEventFactory.create(24, 9, billingResult));
                y.onPurchasesResult(billingResult, zzai.zzk());
                return;
            }
            case 3: {
                BillingConnection x = (BillingConnection) this.second;
                ActionDispatcher y = (ActionDispatcher) this.first;
                x.getClass();
                BillingOutcome billingResult = BillingOutcomes.errorResult;
                x.logEvent(BillingEventFactory.create(24, 7, billingResult));
                // Reports the shared error outcome with a fresh empty product list.
                y.onProductDetailsResult(billingResult, new ArrayList());
                return;
            }
            case 4: {
                BillingConnection x = (BillingConnection) this.second;
                BillingOutcome result = (BillingOutcome) this.first;
                // Forwards the outcome to the listener on the connection's broadcast manager with
                // a null purchase list. Without a listener, it is only logged.
                FunctionWrapper functionWrapper = (FunctionWrapper) x.broadcastManager.listener;
                if (functionWrapper != null) {
                    functionWrapper.onPurchasesUpdated(result, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 5: {
                Object y = this.second;
                // Acts as a timeout. If the future already finished or was cancelled, nothing
                // happens; otherwise it is cancelled with interruption, and the first object, if
                // non-null, runs as a Runnable on this thread.
                if (!((Future) y).isDone() && !((Future) y).isCancelled()) {
                    Object x = this.first;
                    ((Future) y).cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (x != null) {
                        ((Runnable)x).run();
                    }
                }
                return;
            }
            case 6: {
                String x = (String) this.second;
                ClipboardHolder y = (ClipboardHolder) this.first;
                // Puts the channel id on the clipboard as plain text under a fixed label,
                // replacing the current primary clip.
                ClipData clip = ClipData.newPlainText("UA Channel ID", x);
                y.clipboardManager.setPrimaryClip(clip);
                UALog.d("Channel ID copied to clipboard");
                return;
            }
            case 7: {
                ChannelIdHandler x = (ChannelIdHandler) this.first;
                String channelId = (String) this.second;
                // Hands the id straight to the handler on the running thread.
                x.handleChannelId(channelId);
                return;
            }
            case 8: {
                // The event map in the second object goes to the holder's sink under the name
                // onAdEvent, with a null third argument.
                Object x = this.first;
                ((AdEventSink) ((AdEventHolder) x).eventSink).invoke("onAdEvent", (HashMap) second, null);
                return;
            }
            default:
                InitializationListener initializationListener =
                        (InitializationListener) first;
                // Any taskType outside 0 to 8 lands here, so an unexpected value starts ads
                // initialization, with the second object as the Context and the first as the
                // listener.
                MobileAds.initialize((Context) second, initializationListener);
                return;
        }
    }

    // Takes the two objects in reverse order; the flag only selects this constructor.
    public BackgroundTaskRunner(int runnableId, Object object, Object object2, boolean swapped){
        // object goes to second and object2 to first. For example, (2, connection, dispatcher,
        // true) yields the layout case 2 expects.
        this.taskType =runnableId;
        this.second =object;
        this.first=object2;
    }

}
