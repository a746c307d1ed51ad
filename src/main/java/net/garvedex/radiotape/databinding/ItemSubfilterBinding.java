/*
 * Keeps direct references to the views of the item_subfilter layout: a FrameLayout root, a title
 * TextView and a checkbox. Callers reach them without repeated lookups. Each inflate overload ends
 * in DataBindingUtil or in bind. bind checks the layout tag before the constructor maps the tree
 * into a slot array by sViewsWithIds and casts each entry. The layout binds no variables, so
 * setVariable keeps nothing and executeBindings only empties the dirty flags.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;

public class ItemSubfilterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns title to slot 1 and checkbox to slot 2 of the mapBindings array; slot 0 belongs to
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.checkbox, 2);
    }
    // views
    @NonNull
    public final AppCompatCheckBox checkbox;
    /**
     * Private; callers reach the root through getRoot of ViewDataBinding.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView title;

    public ItemSubfilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 means one root slot plus the two ids above; a cast below fails if the layout's
        // view types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkbox = (AppCompatCheckBox) bindings[2];
        this.rootView = (FrameLayout) bindings[0];
        // Drops the layout tag that bind matched; setRootTag then ties the root view to this
        // binding.
        this.rootView.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Placed after the field assignments because it requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag in use is 0x1, so assignment is enough. Until then the all-ones
                // starting value already marked the binding pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers so a flag set on another thread is visible.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds nothing and answers true whatever id is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step; nothing is drawn afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemSubfilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSubfilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_subfilter into root, attaching only if attachToRoot is
        // true, and returns the matching binding.
        return DataBindingUtil.<ItemSubfilterBinding>inflate(inflater, R.layout.item_subfilter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSubfilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSubfilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so no container layout params apply; bind checks the tag before any
        // cast.
        return bind(inflater.inflate(R.layout.item_subfilter, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSubfilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSubfilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the tag "layout/item_subfilter_0", a null tag included, triggers a
        // RuntimeException instead of a failed cast in the constructor.
        if (!"layout/item_subfilter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSubfilterBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
