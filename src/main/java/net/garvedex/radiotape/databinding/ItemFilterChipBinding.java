/*
 * Keeps direct references to the views of the item_filter_chip layout: a LinearLayout root exposed
 * as filterLayout, a title TextView and a close button. Callers use them without looking views up
 * again. The inflate overloads funnel into DataBindingUtil or into bind, which checks the view's
 * layout tag. The constructor then maps the tree into an array indexed by sViewsWithIds and casts
 * each slot. No variables exist here, so setVariable keeps nothing and executeBindings only resets
 * the dirty flags.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;

public class ItemFilterChipBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two child ids to slots 1 and 2 of the mapBindings array; slot 0 always holds the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close_button, 2);
    }
    // views
    @NonNull
    public final AppCompatImageButton closeButton;
    /**
     * Unlike the similar filter rows, the root is public here, so callers can reach the
     * LinearLayout directly as well as through getRoot.
     */
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final TextView title;

    public ItemFilterChipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 3 covers the root and the two listed children. Each cast below relies on the
        // layout placing these view types at these ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeButton = (AppCompatImageButton) bindings[2];
        this.filterLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind matched. setRootTag then links the root view to this
        // binding instead.
        this.filterLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Called after all fields are set, since it requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag here, so plain assignment marks everything dirty. The
                // field's initial all-ones value already counted as pending before this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock shared with invalidateAll and executeBindings so the read
            // sees their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and true is returned for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags atomically under the lock; no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_filter_chip under root, attaching only if attachToRoot is set, and returns
        // the binding DataBindingUtil creates.
        return DataBindingUtil.<ItemFilterChipBinding>inflate(inflater, R.layout.item_filter_chip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation, so the view gets no layout params from a container; bind validates
        // its tag next.
        return bind(inflater.inflate(R.layout.item_filter_chip, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFilterChipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterChipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not "layout/item_filter_chip_0" is rejected with a RuntimeException,
        // null tag included, so no cast can fail later in the constructor.
        if (!"layout/item_filter_chip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterChipBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
