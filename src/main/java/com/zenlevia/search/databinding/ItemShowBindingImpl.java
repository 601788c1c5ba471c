/*
 * Concrete binding for one show item: it maps the item's views into a six-slot array once and
 * keeps them. It observes nothing, so its rebind cycle only sets and clears mDirtyFlags under the
 * instance lock. The root is both the binding root and the latestShowItem field, so there are no
 * extra container references.
 */
package com.zenlevia.search.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlevia.search.R;

public class ItemShowBindingImpl extends ItemShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Named views take slots 1 to 5; slot 0 is left for the root, which mapBindings places
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.featuredShowImage, 1);
        sViewsWithIds.put(R.id.overlayBackground, 2);
        sViewsWithIds.put(R.id.filterParam, 3);
        sViewsWithIds.put(R.id.brandName, 4);
        sViewsWithIds.put(R.id.seasonName, 5);
    }

    public ItemShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        // The array size 6 is the highest slot index, 5, plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private ItemShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order; latestShowItem
        // receives bindings[0], the root.
        super(bindingComponent, view, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the root's tag before setRootTag tags it with this binding.
        this.latestShowItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 is the only flag, so any nonzero value means work is pending.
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
        // Nothing is observed, so no change notification ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set while nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared, since there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
