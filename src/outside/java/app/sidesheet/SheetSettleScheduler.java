/*
 * Each instance handles one owner, selected by kind. Kind 0 pairs a side sheet with a TaskRunner,
 * kind 2 pairs a bottom sheet with a SettleRunnable, and kind 1 pairs a holder with a key event.
 * Both runnables are built with this scheduler. postSettle uses the side-sheet path for kind 0 and
 * the bottom-sheet path for any other kind.
 */
package app.sidesheet;

import app.bottomsheet.SettleRunnable;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.b0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.input.ObserverEntry;

import app.dispatch3.TaskRunner;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import app.view.ViewTagStore;

/**
 * Stores the latest settle target and posts the settle task on the next animation frame,
 * at most once until that task has run.
 */
public final class SheetSettleScheduler {
    public final int kind;
    public final Object owner;

    /**
     * Later calls overwrite earlier ones before the frame arrives. For kind 1 it starts as the
     * length of the holder's ObserverEntry array.
     */
    public int lastOffset;
    /**
     * While this is true, postSettle only records the offset. Nothing in the code here sets it
     * back to false.
     */
    public boolean posted;
    public final Object settleTask;

    public SheetSettleScheduler(SideSheetBehavior sheet) {
        this.kind = 0;
        this.owner = sheet;
        this.settleTask = new TaskRunner(this, 5);
    }

    public SheetSettleScheduler(BottomSheetBehavior bottomSheet) {
        this.kind = 2;
        this.owner = bottomSheet;
        this.settleTask = new SettleRunnable(this, 10);
    }

    public SheetSettleScheduler(b0_2 holder, KeyEvent keyEvent) {
        this.kind = 1;
        this.owner = holder;
        this.lastOffset = ((ObserverEntry[]) holder.K).length;
        this.posted = false;
        this.settleTask = keyEvent;
    }

    public void postSettle(int offset) {
        int i = kind;
        Object obj = settleTask;
        Object obj2 = owner;
        switch (i) {
            case 0: {
                SideSheetBehavior sheet = (SideSheetBehavior) obj2;
                Reference viewRef = sheet.p;
                // If the sheet has no view, or the view has been collected, the offset is not
                // recorded at all.
                if (viewRef == null || viewRef.get() == null) return;
                lastOffset = offset;
                // For example, postSettle(3) followed by postSettle(5) before the next frame makes
                // a single post and leaves lastOffset at 5.
                if (!posted) {
                    View view = (View) ((SideSheetBehavior) obj2).p.get();
                    TaskRunner runner = (TaskRunner) obj;
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    view.postOnAnimation(runner);
                    posted = true;
                }
                return;
            }
            // Covers kind 2 and also kind 1, since only kind 0 has its own case.
            default: {
                BottomSheetBehavior sheet = (BottomSheetBehavior) obj2;
                Reference viewRef = sheet.U;
                if (viewRef == null || viewRef.get() == null) return;
                lastOffset = offset;
                if (!posted) {
                    View view = (View) ((BottomSheetBehavior) obj2).U.get();
                    SettleRunnable runnable = (SettleRunnable) obj;
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    view.postOnAnimation(runnable);
                    posted = true;
                }
                return;
            }
        }
    }
}
