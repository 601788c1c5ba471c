/*
 * Concrete binding for the all-shows layout: it locates the layout's views once and keeps them,
 * and since it observes nothing its rebind cycle only resets a dirty flag. The public constructor
 * runs mapBindings over the view tree into a nine-slot array, using sViewsWithIds to put each
 * identified view at a fixed index. The private constructor then hands those slots to the base
 * class by index. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * the instance lock.
 */
package com.zenlevia.search.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlevia.search.R;

public class FragmentAllShowsBindingImpl extends FragmentAllShowsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot; slots 0 to 2 hold the unnamed containers kept in
        // mboundView0 to mboundView2, so named views start at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noInternetScreen, 3);
        sViewsWithIds.put(R.id.allShowsShimmer, 4);
        sViewsWithIds.put(R.id.allShowsRV, 5);
        sViewsWithIds.put(R.id.titleAppBar, 6);
        sViewsWithIds.put(R.id.backButton, 7);
        sViewsWithIds.put(R.id.allSeasonsText, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public FragmentAllShowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        // The array size 9 is the highest slot index, 8, plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAllShowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // Local field count 0 because nothing is observed; slot 3 is wrapped by
        // LatestShowNoInternetBinding.bind, or gives null when that view is absent.
        super(bindingComponent, view, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (bindings[3] != null) ? com.zenlevia.search.databinding.LatestShowNoInternetBinding.bind((android.view.View) bindings[3]) : null
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag is cleared once the reference is held; setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit 0x1 is the only flag used, so any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; there are no expressions to write to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
