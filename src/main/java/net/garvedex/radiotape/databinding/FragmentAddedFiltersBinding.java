/*
 * Connects the added-filters screen layout to an AddedFiltersContract.ViewModel. The constructor
 * maps the inflated view tree into fields, and two click callbacks pass back and add-button taps
 * on to the view model. executeBindings sets the progress bar and the scroll area to opposite
 * visibility from the view model's progressVisibility. A long of dirty bits records what changed:
 * 0x1 is the observed ObservableBoolean, 0x2 is the view model reference and 0x4 is a full rebind.
 * The bits are read and cleared under the object's lock before views are touched, and setVm and
 * observable changes set bits and then request a rebind.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersContract;

public class FragmentAddedFiltersBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that are only looked up to their slots in the bindings array, 5 to
        // 10. Slots 0 to 4 hold the root and the views the constructor clears tags on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tvToolbarTitle, 6);
        sViewsWithIds.put(R.id.country_title, 7);
        sViewsWithIds.put(R.id.checked_countries_recycler, 8);
        sViewsWithIds.put(R.id.genre_title, 9);
        sViewsWithIds.put(R.id.checked_genres_recycler, 10);
    }
    @NonNull
    public final RecyclerView checkedCountriesRecycler;
    @NonNull
    public final RecyclerView checkedGenresRecycler;
    @NonNull
    public final TextView countryTitle;
    @NonNull
    public final TextView genreTitle;
    @NonNull
    public final AppCompatImageButton ibBack;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // ViewModel
    @Nullable
    private AddedFiltersContract.ViewModel mVm;
    // Dirty flag
    private long mDirtyFlags = -1L;

    public FragmentAddedFiltersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding can register, matching the single
        // local field id 0 used for progressVisibility.
        super(bindingComponent, root, 1);
        // Walks the root and fills 11 slots, indices 0 to 10, that the casts below read by index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkedCountriesRecycler = (RecyclerView) bindings[8];
        this.checkedGenresRecycler = (RecyclerView) bindings[10];
        this.countryTitle = (TextView) bindings[7];
        this.genreTitle = (TextView) bindings[9];
        this.ibBack = (AppCompatImageButton) bindings[1];
        this.ibBack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.nestedScroll = (NestedScrollView) bindings[2];
        this.nestedScroll.setTag(null);
        this.nextButton = (AppCompatButton) bindings[4];
        this.nextButton.setTag(null);
        this.toolbar = (RelativeLayout) bindings[5];
        this.tvToolbarTitle = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Setting the full-rebind bit here makes the first executeBindings install the click
        // listeners and set visibility even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 0x4 alone already passes both the
            // 0x4 and 0x7 checks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether an observable change, a view model swap or a full rebind,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the vm variable, the same id setVm reports through notifyPropertyChanged. Other
        // ids return false so the caller knows this layout has no such variable.
        if (4 == variableId) {
            setVm((net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersContract.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AddedFiltersContract.ViewModel Vm) {
        // Only the dirty bit is written under the lock; the field itself is read later as a local
        // snapshot in executeBindings and the click cases.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public AddedFiltersContract.ViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean registered by updateRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeVmProgressVisibility((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmProgressVisibility(android.databinding.ObservableBoolean VmProgressVisibility, int fieldId) {
        // ObservableBoolean.set notifies with BR._all, so each set marks bit 0x1. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == net.garvedex.radiotape.BR._all) {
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
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean vmProgressVisibility = null;
        boolean vmProgressVisibilityGet = false;
        net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersContract.ViewModel vm = mVm;
        boolean notVmProgressVisibilityGet = false;

        // Any of the three bits reruns this block. For example, a view model swap (0x2) re-reads
        // the new view model's observable and moves the listener to it.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.progressVisibility
                    vmProgressVisibility = vm.getProgressVisibility();
                }
                // Moves the slot 0 listener to the current observable, or clears it when the view
                // model or its observable is null.
                updateRegistration(0, vmProgressVisibility);


                // With a null view model or observable the value stays false, so the progress bar
                // gets false and the scroll area gets true.
                if (vmProgressVisibility != null) {
                    // read vm.progressVisibility.get()
                    vmProgressVisibilityGet = vmProgressVisibility.get();
                }


                // read !vm.progressVisibility.get()
                notVmProgressVisibilityGet = !vmProgressVisibilityGet;
        }
        // Listeners are installed only on a full rebind, since each click reads mVm at click time
        // and a view model swap does not need them reinstalled.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ibBack.setOnClickListener(mCallback2);
            this.nextButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two views always receive opposite booleans. For example, progressVisibility true
            // gives the progress bar true and the scroll area false.
            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.mboundView3, vmProgressVisibilityGet);
            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.nestedScroll, notVmProgressVisibilityGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback2 on ibBack, and 2 from mCallback3 on nextButton.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersContract.ViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // mVm was copied to a local first, so a setVm on another thread cannot null it
                // between this check and the call.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.goBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersContract.ViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onAddButtonClicked();
                }
                break;
            }
        }
    }
    // Inflate and Bind Methods
    @NonNull
    public static FragmentAddedFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddedFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAddedFiltersBinding)DataBindingUtil.<FragmentAddedFiltersBinding>inflate(inflater, net.garvedex.radiotape.R.layout.fragment_added_filters, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddedFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddedFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the resulting root
        // through bind.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.fragment_added_filters, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddedFiltersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddedFiltersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view fails with a
        // RuntimeException that shows the tag it actually has.
        if (!"layout/fragment_added_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddedFiltersBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm.progressVisibility
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
