/*
 * Connects the fragment_filters layout to a FiltersContract.ViewModel held in mVm. Construction
 * caches fifteen views and schedules a first rebind. setVm and changes to the model's
 * progressVisibility observable set bits in mDirtyFlags. executeBindings consumes those bits,
 * gives the scroll content and the progress bar opposite visibility values and, on a full
 * invalidation, attaches three click listeners. _internalCallbackOnClick then routes each click by
 * its source id to the model, passing the current expanded state of the matching ExpandableLayout
 * for the two list headers.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.garvedex.radiotape.R;

public class FragmentFiltersBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * sViewsWithIds assigns slots 5 to 14 to the views that have ids but no binding expression;
     * slots 0 to 4 hold the bound views, which mapBindings finds by tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.country_filters, 5);
        sViewsWithIds.put(R.id.countryArrow, 6);
        sViewsWithIds.put(R.id.expandableCountriesLayout, 7);
        sViewsWithIds.put(R.id.countryFilterList, 8);
        sViewsWithIds.put(R.id.countryTitleDivider, 9);
        sViewsWithIds.put(R.id.genre_filters, 10);
        sViewsWithIds.put(R.id.genreArrow, 11);
        sViewsWithIds.put(R.id.expandableGenresLayout, 12);
        sViewsWithIds.put(R.id.genreFilterList, 13);
        sViewsWithIds.put(R.id.genreTitleDivider, 14);
    }
    // views
    @NonNull
    public final NestedScrollView contentView;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView countryArrow;
    @NonNull
    public final RecyclerView countryFilterList;
    @NonNull
    public final android.support.constraint.ConstraintLayout countryFilters;
    @NonNull
    public final android.widget.TextView countryTitle;
    @NonNull
    public final View countryTitleDivider;
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandableCountriesLayout;
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandableGenresLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView genreArrow;
    @NonNull
    public final RecyclerView genreFilterList;
    @NonNull
    public final android.support.constraint.ConstraintLayout genreFilters;
    @NonNull
    public final android.widget.TextView genreTitle;
    @NonNull
    public final View genreTitleDivider;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // variables
    @Nullable
    private net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel mVm;
    /**
     * Bit 0x1 marks a progressVisibility change, 0x2 a new vm and 0x4 a full rebind, as in the
     * flag mapping at the end. -1L keeps every bit set until invalidateAll in the constructor
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentFiltersBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, which executeBindings fills with vm.progressVisibility.
        super(bindingComponent, root, 1);
        // Fifteen slots: the five bound views first, then the ten id-only views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.contentView = (NestedScrollView) bindings[1];
        // Each bound view has the tag that mapBindings used to find it cleared once it is cached.
        this.contentView.setTag(null);
        this.countryArrow = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.countryFilterList = (RecyclerView) bindings[8];
        this.countryFilters = (android.support.constraint.ConstraintLayout) bindings[5];
        this.countryTitle = (android.widget.TextView) bindings[2];
        this.countryTitle.setTag(null);
        this.countryTitleDivider = (View) bindings[9];
        this.expandableCountriesLayout = (net.cachapa.expandablelayout.ExpandableLayout) bindings[7];
        this.expandableGenresLayout = (net.cachapa.expandablelayout.ExpandableLayout) bindings[12];
        this.genreArrow = (android.support.v7.widget.AppCompatImageView) bindings[11];
        this.genreFilterList = (RecyclerView) bindings[13];
        this.genreFilters = (android.support.constraint.ConstraintLayout) bindings[10];
        this.genreTitle = (android.widget.TextView) bindings[3];
        this.genreTitle.setTag(null);
        this.genreTitleDivider = (View) bindings[14];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        // Only 0x4 is set, so the first pass attaches the listeners and, with vm still null,
        // passes true for contentView and false for the progress bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 4 is the only one handled; other ids return false without touching the
            // binding.
            if (4 == variableId) {
                setVm((net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel Vm) {
        // Storing null is allowed: the next pass then reads no observable and treats progress as
        // false.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered, by executeBindings, for vm.progressVisibility; other ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmProgressVisibility((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProgressVisibility(android.databinding.ObservableBoolean VmProgressVisibility, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; returning true makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change made while this pass runs leaves
        // new bits and another rebind instead of being overwritten.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmProgressVisibility = false;
        net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel vm = mVm;
        boolean contentViewVmProgressVisibilityBooleanFalseBooleanTrue = false;
        android.databinding.ObservableBoolean vmProgressVisibility1 = null;

        // Every dirty bit leads to a fresh read. For example, a model whose progressVisibility is
        // true gives true for the progress bar and false for contentView; with no model both start
        // from false, giving false for the progress bar and true for contentView.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.progressVisibility
                    vmProgressVisibility1 = vm.getProgressVisibility();
                }
                // Re-points slot 0 at the current observable and drops the listener on any earlier
                // one; with null it only removes the listener.
                updateRegistration(0, vmProgressVisibility1);


                if (vmProgressVisibility1 != null) {
                    // read vm.progressVisibility.get()
                    vmProgressVisibility = vmProgressVisibility1.get();
                }


                // read !vm.progressVisibility.get()
                contentViewVmProgressVisibilityBooleanFalseBooleanTrue = !vmProgressVisibility;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // contentView and the progress bar always receive opposite booleans from the same
            // read.
            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.contentView, contentViewVmProgressVisibilityBooleanFalseBooleanTrue);
            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.mboundView4, vmProgressVisibility);
        }
        // The listeners are fixed objects, so they are set only when the 0x4 bit from
        // invalidateAll is present.
        if ((dirtyFlags & 0x4L) != 0) {

            this.countryTitle.setOnClickListener(mCallback5);
            this.genreTitle.setOnClickListener(mCallback6);
            // The root view's listener carries source id 1, which maps to onCloseDialog.
            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract.ViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // expandableCountriesLayout.isExpanded()
        boolean vmExpandExpandableCountriesLayoutIsExpanded = false;
        // expandableCountriesLayout
        net.cachapa.expandablelayout.ExpandableLayout expandableCountriesLayout = null;
        // expandableGenresLayout.isExpanded()
        boolean expandableGenresLayoutIsExpanded = false;
        // vm != null
        boolean vmJavaLangObjectNull_1 = false;
        // vm != null
        boolean vmJavaLangObjectNull_2 = false;
        // expandableGenresLayout
        net.cachapa.expandablelayout.ExpandableLayout expandableGenresLayout = null;

        // vm is copied from mVm once before the switch, so a concurrent setVm cannot null it
        // between the check and the call. An unknown source id does nothing.
        switch(sourceId) {
            // Source id 1, from a click on the root view, calls onCloseDialog when a model is set.
            case 1: {

                vmJavaLangObjectNull_1 = (vm) != (null);
                if (vmJavaLangObjectNull_1) {




                    vm.onCloseDialog();
                }
                break;
            }
            // Source id 3, from the genre title: the current isExpanded value of the genres layout
            // is passed to expandGenreList. The binding itself neither expands nor collapses the
            // layout, and nothing happens without a model.
            case 3: {

                vmJavaLangObjectNull_2 = (vm) != (null);
                if (vmJavaLangObjectNull_2) {


                    expandableGenresLayout = this.expandableGenresLayout;

                    if ((expandableGenresLayout) != (null)) {
                        // read expandableGenresLayout.isExpanded()
                        expandableGenresLayoutIsExpanded = expandableGenresLayout.isExpanded();

                        vm.expandGenreList(expandableGenresLayoutIsExpanded);
                    }
                }
                break;
            }
            // Source id 2, from the country title, works the same way with
            // expandableCountriesLayout and expandCountryList.
            case 2: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    expandableCountriesLayout = this.expandableCountriesLayout;

                    if ((expandableCountriesLayout) != (null)) {
                        // read expandableCountriesLayout.isExpanded()
                        vmExpandExpandableCountriesLayoutIsExpanded = expandableCountriesLayout.isExpanded();

                        vm.expandCountryList(vmExpandExpandableCountriesLayoutIsExpanded);
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout id, so the parent and attach flag are
        // honoured.
        return android.databinding.DataBindingUtil.<FragmentFiltersBinding>inflate(inflater, net.garvedex.radiotape.R.layout.fragment_filters, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the root through bind,
        // which builds the binding.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.fragment_filters, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFiltersBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFiltersBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's root marker, including an untagged view,
        // by throwing before construction.
        if (!"layout/fragment_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFiltersBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm.progressVisibility
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
