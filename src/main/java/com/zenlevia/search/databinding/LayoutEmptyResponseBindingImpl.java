/*
 * Concrete binding for the empty-response layout with no variables or observable fields, so its
 * rebind cycle tracks only a single dirty bit. The constructor maps the views, then marks
 * everything dirty through invalidateAll; executeBindings clears the flags and hasPendingBindings
 * reports whether that has happened yet. mDirtyFlags is read and written only while holding this
 * object's lock.
 */
package com.zenlevia.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevia.search.R;

public class LayoutEmptyResponseBindingImpl extends LayoutEmptyResponseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These values are slots in the array mapBindings returns; slot 0 is the root, so two ids
        // plus the root give the size 3 passed below.
        sViewsWithIds.put(R.id.tv_noResponse, 1);
        sViewsWithIds.put(R.id.btn_retry, 2);
    }

    public LayoutEmptyResponseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyResponseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is btn_retry, slot 0 the root container and slot 1 tv_noResponse, matching the
        // parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the layout tag on the root once the views have been mapped.
        this.emptyResponseLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit; any nonzero value counts
                // as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so clearing is all that happens: after construction the flags are
            // 0x1 and hasPendingBindings is true; after this they are 0 and it returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
