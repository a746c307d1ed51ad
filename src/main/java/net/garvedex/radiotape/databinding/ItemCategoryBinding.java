/*
 * Holds typed references to the views of the item_category layout: a title, an expand button, an
 * ExpandableLayout and the RecyclerView nested in it. It binds no variables and watches no
 * observables, so the cycle of invalidateAll, requestRebind and executeBindings only sets and
 * clears one dirty bit. Any data or click handling has to go through the public view fields. The
 * static inflate and bind methods create the binding, and binding an existing view first checks
 * the root's tag.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cachapa.expandablelayout.ExpandableLayout;
import net.garvedex.radiotape.R;

public class ItemCategoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 of the bindings array, in the order title, expand_button, expandableLayout,
        // subRecyclerView; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.expand_button, 2);
        sViewsWithIds.put(R.id.expandableLayout, 3);
        sViewsWithIds.put(R.id.subRecyclerView, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Every bit is set at first; invalidateAll narrows it to 0x1, and executeBindings clears it to
     * 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final AppCompatImageView expandButton;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final RecyclerView subRecyclerView;
    @NonNull
    public final TextView title;

    @SuppressWarnings("unchecked")
    public ItemCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 because no field of this layout is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.expandButton = (AppCompatImageView) bindings[2];
        this.expandableLayout = (ExpandableLayout) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root is the only view without an id entry, so it is found by tag, and that tag is
        // cleared once it is mapped.
        this.mboundView0.setTag(null);
        this.subRecyclerView = (RecyclerView) bindings[4];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared; every id reports true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so resetting the flags ends the pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_category under the given parent, attaching it only when
        // attachToRoot is true.
        return (ItemCategoryBinding) DataBindingUtil.<ItemCategoryBinding>inflate(inflater, R.layout.item_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; bind then checks the tag of the inflated root.
        return bind(inflater.inflate(R.layout.item_category, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not the item_category root tag and reports the tag it
        // found.
        if (!"layout/item_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCategoryBinding(bindingComponent, view);
    }
}
