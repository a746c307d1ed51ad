/*
 * Binds the radio list screen's layout to a RadioListContract.ViewModel and keeps typed references
 * to its toolbar, search view, list and empty-state layout. The only bound value is the view
 * model's onItemsNotFoundEvent boolean, which is passed to BindAdapters.setVisibility for
 * emptyStateLayout. Changes are recorded as dirty bits: 0x1 for the observed boolean, 0x2 for a
 * new view model and 0x4 for a full invalidation. They are applied together in executeBindings
 * after a rebind is requested. Every inflation and bind entry point ends in the constructor, which
 * maps the views and invalidates everything.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract;
import net.garvedex.radiotape.utils.BindAdapters;

public class FragmentRadioListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These are views reached only as fields, in slots 2 to 5; slots 0 and 1 hold the root and
        // emptyStateLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvToolbarTitle, 3);
        sViewsWithIds.put(R.id.search_view, 4);
        sViewsWithIds.put(R.id.rvRadioList, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private RadioListContract.ViewModel mViewModel;
    /**
     * Every bit is set at first, but the constructor's invalidateAll replaces it with 0x4; it is
     * only read or written under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout emptyStateLayout;
    @NonNull
    public final RecyclerView rvRadioList;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView tvToolbarTitle;

    @SuppressWarnings("unchecked")
    public FragmentRadioListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One watchable observable, under local field id 0: the onItemsNotFoundEvent boolean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyStateLayout = (LinearLayout) bindings[1];
        // emptyStateLayout and the root are not in sViewsWithIds, so they are found by tag, and
        // that tag is cleared after mapping.
        this.emptyStateLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRadioList = (RecyclerView) bindings[5];
        this.searchView = (SearchView) bindings[4];
        this.toolbar = (RelativeLayout) bindings[2];
        this.tvToolbarTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because executeBindings only tests the 0x7 mask, so a full pass
            // rebinds the visibility.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 3 is the viewModel variable id; other ids store nothing and return false.
        if (3 == variableId) {
            setViewModel((RadioListContract.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RadioListContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Records the new view model and schedules a pass instead of binding on the spot.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public RadioListContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelOnItemsNotFoundEvent((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelOnItemsNotFoundEvent(ObservableBoolean ViewModelOnItemsNotFoundEvent, int fieldId) {
        // fieldId 0 is the whole-value change ObservableBoolean reports when set; it raises 0x1
        // and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a flag set during the pass triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelOnItemsNotFoundEventGet = false;
        net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract.ViewModel viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelOnItemsNotFoundEvent = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.onItemsNotFoundEvent
                viewModelOnItemsNotFoundEvent = viewModel.getOnItemsNotFoundEvent();
            }
            // Registers local field 0 on the current view model's boolean, so that boolean's
            // changes reach onFieldChange.
            updateRegistration(0, viewModelOnItemsNotFoundEvent);


            // With no view model or a null observable the value stays false. For example, after
            // setViewModel(null) the flags are 0x2, which passes 0x7, and false is handed to
            // setVisibility.
            if (viewModelOnItemsNotFoundEvent != null) {
                // read viewModel.onItemsNotFoundEvent.get()
                viewModelOnItemsNotFoundEventGet = viewModelOnItemsNotFoundEvent.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindAdapters.setVisibility(this.emptyStateLayout, viewModelOnItemsNotFoundEventGet);
        }
    }

    @NonNull
    public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRadioListBinding) DataBindingUtil.<FragmentRadioListBinding>inflate(inflater, R.layout.fragment_radio_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then has bind check the root's tag.
        return bind(inflater.inflate(R.layout.fragment_radio_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRadioListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRadioListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_radio_list carries this tag; any other view is refused with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_radio_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRadioListBinding(bindingComponent, view);
    }
}
