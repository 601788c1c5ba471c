/*
 * Concrete designer-fragment binding that owns two included layouts as child bindings and ties
 * their lifecycle, invalidation and rebinds to its own. mapBindings fills a 13-slot array and, as
 * directed by sIncludes, places bindings for the two includes at slots 4 and 5. The constructor
 * registers those as contained bindings. mDirtyFlags uses bit 0x1 for layoutEmptyResponse, 0x2 for
 * layoutEmptyDesigners and 0x4 for a full invalidate. A change reported by either child through
 * onFieldChange sets that child's bit, and executeBindings clears all bits and then flushes both
 * children.
 */
package com.zenlevia.search.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlevia.search.BR;
import com.zenlevia.search.R;

public class FragmentDesignerBindingImpl extends FragmentDesignerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 13-slot array; setIncludes(0, …) marks both includes
        // as children of the root at slot 0, listing their tag names, target slots 4 and 5, and
        // the layouts whose bindings fill those slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_designers", "layout_empty_response"},
            new int[] {4, 5},
            new int[] {com.zenlevia.search.R.layout.layout_empty_designers,
                com.zenlevia.search.R.layout.layout_empty_response});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is left out of the include table, so it holds a plain view that is wrapped later;
        // named views run from 6 to 12.
        sViewsWithIds.put(R.id.noInternetScreen, 3);
        sViewsWithIds.put(R.id.searchBar_layout, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.et_search_designer, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.rv_designers, 10);
        sViewsWithIds.put(R.id.rv_index, 11);
        sViewsWithIds.put(R.id.designer_shimmerLayout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public FragmentDesignerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        // The array size 13 is the highest slot index, 12, plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDesignerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // A local field count of 2 gives layoutEmptyResponse id 0 and layoutEmptyDesigners id 1,
        // matching the switch in onFieldChange.
        super(bindingComponent, view, 2
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.zenlevia.search.databinding.LayoutEmptyDesignersBinding) bindings[4]
            , (com.zenlevia.search.databinding.LayoutEmptyResponseBinding) bindings[5]
            , (bindings[3] != null) ? com.zenlevia.search.databinding.LatestShowNoInternetBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Must follow the super call, because the child fields are assigned there; registration
        // makes each child rebind as part of this binding.
        setContainedBinding(this.layoutEmptyDesigners);
        setContainedBinding(this.layoutEmptyResponse);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside both child bits and marks a full invalidate. Both children are
                // then invalidated as well, so each reports pending work of its own.
                mDirtyFlags = 0x4L;
        }
        layoutEmptyDesigners.invalidateAll();
        layoutEmptyResponse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the whole fragment report pending, even when this
        // binding's own flags are zero.
        if (layoutEmptyDesigners.hasPendingBindings()) {
            return true;
        }
        if (layoutEmptyResponse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to both contained children so they follow this binding's
        // lifecycle.
        layoutEmptyDesigners.setLifecycleOwner(lifecycleOwner);
        layoutEmptyResponse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a change from layoutEmptyResponse arrives with id 0, sets bit 0x1 and
        // returns true, so the base class schedules a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmptyResponse((com.zenlevia.search.databinding.LayoutEmptyResponseBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEmptyDesigners((com.zenlevia.search.databinding.LayoutEmptyDesignersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEmptyResponse(com.zenlevia.search.databinding.LayoutEmptyResponseBinding LayoutEmptyResponse, int fieldId) {
        // Only BR._all, a whole-object change, marks the flag; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEmptyDesigners(com.zenlevia.search.databinding.LayoutEmptyDesignersBinding LayoutEmptyDesigners, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, reporting success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the children run, so a change arriving during their binding
            // sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutEmptyDesigners);
        executeBindingsOn(layoutEmptyResponse);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEmptyResponse
        flag 1 (0x2L): layoutEmptyDesigners
    flag mapping end*/
}
