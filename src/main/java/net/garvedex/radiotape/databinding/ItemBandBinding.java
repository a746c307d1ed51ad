/*
 * Holds typed references to the two views of the item_band layout, a VerticalRangeSeekBar and its
 * TextView label, and binds no variables or observables. The dirty flag, invalidateAll and
 * executeBindings follow the usual ViewDataBinding cycle, but a pass only clears the flag, so
 * callers set up the views themselves through the public fields. Every inflate overload reaches
 * the constructor, either through DataBindingUtil or through bind.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaygoo.widget.VerticalRangeSeekBar;

import net.garvedex.radiotape.R;

public class ItemBandBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both views are found by id, seekbar in slot 1 and label in slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbar, 1);
        sViewsWithIds.put(R.id.label, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView label;
    @NonNull
    public final VerticalRangeSeekBar seekbar;

    @SuppressWarnings("unchecked")
    public ItemBandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observables: nothing in this layout is watched for changes, so onFieldChange has no
        // cases.
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.label = (TextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root was found by its lookup tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.seekbar = (VerticalRangeSeekBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks a full invalidation and is the only state, so
            // hasPendingBindings is true just until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; any id returns true and nothing is stored.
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
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemBandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBandBinding) DataBindingUtil.<ItemBandBinding>inflate(inflater, R.layout.item_band, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then has bind check the root's tag.
        return bind(inflater.inflate(R.layout.item_band, null, false), bindingComponent);
    }

    @NonNull
    public static ItemBandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view other than the item_band root and names the tag it found in the
        // exception.
        if (!"layout/item_band_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBandBinding(bindingComponent, view);
    }
}
