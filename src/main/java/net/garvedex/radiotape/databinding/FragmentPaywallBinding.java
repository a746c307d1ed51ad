/*
 * Connects the fragment_paywall layout to a PaywallContract.ViewModel. The model's
 * isSubscriptionAvailable observable decides which views show: both subscription options when it
 * is true, and the networkError text when it is false. setViewModel and changes to that observable
 * mark bits in mDirtyFlags and request a rebind. executeBindings applies them and attaches three
 * click listeners on a full invalidation. Clicks return through _internalCallbackOnClick, which
 * maps each source id to a subscription or wall action on the current model.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.garvedex.radiotape.R;

public class FragmentPaywallBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * title and description have ids but no bindings and take slots 4 and 5; slots 0 to 3 are the
     * bound views, which mapBindings locates by tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView annualSubscription;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView monthlySubscription;
    @NonNull
    public final android.widget.TextView networkError;
    @NonNull
    public final android.widget.FrameLayout paywallContainer;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Names and ids differ: mCallback5 carries id 1 (container), mCallback7 id 2 (annual option)
     * and mCallback6 id 3 (monthly option).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // variables
    @Nullable
    private net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel mViewModel;
    /**
     * 0x1 marks a change of isSubscriptionAvailable, 0x2 a new model and 0x4 a full rebind, as
     * listed in the flag mapping at the end. -1L holds until the constructor's invalidateAll sets
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentPaywallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, used for isSubscriptionAvailable.
        super(bindingComponent, root, 1);
        // Six slots: container, networkError, the two subscription options, then title and
        // description.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.annualSubscription = (android.widget.TextView) bindings[3];
        // Clearing each bound view's tag after caching removes the marker mapBindings found it by.
        this.annualSubscription.setTag(null);
        this.description = (android.widget.TextView) bindings[5];
        this.monthlySubscription = (android.widget.TextView) bindings[2];
        this.monthlySubscription.setTag(null);
        this.networkError = (android.widget.TextView) bindings[1];
        this.networkError.setTag(null);
        this.paywallContainer = (android.widget.FrameLayout) bindings[0];
        this.paywallContainer.setTag(null);
        this.title = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        // Runs with no model set, so the first pass hides both subscription options and shows
        // networkError, then attaches the listeners.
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
            // Any set bit means executeBindings still has a change to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 3 is handled; other ids return false and change nothing.
            if (3 == variableId) {
                setViewModel((net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel ViewModel) {
        // The new model, possibly null, is read on the next pass, which also moves the observable
        // listener to its isSubscriptionAvailable.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSubscriptionAvailable((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSubscriptionAvailable(android.databinding.ObservableBoolean ViewModelIsSubscriptionAvailable, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; returning true asks
        // the base class for a rebind.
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
        // Snapshot and clear under the lock, so a change arriving mid-pass sets new bits and is
        // applied by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSubscriptionAvailableGet = false;
        int annualSubscriptionAndroidVisibilityVISIBLEViewGONE = 0;
        net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel viewModel = mViewModel;
        int networkErrorAndroidVisibilityVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelIsSubscriptionAvailable = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSubscriptionAvailable
                    viewModelIsSubscriptionAvailable = viewModel.isSubscriptionAvailable();
                }
                // Follows the current observable: it registers a listener on it and removes the
                // one on any earlier object, or only removes it when the value is null.
                updateRegistration(0, viewModelIsSubscriptionAvailable);

                if (viewModelIsSubscriptionAvailable != null) {
                    // read viewModel.isSubscriptionAvailable.get()
                    viewModelIsSubscriptionAvailableGet = viewModelIsSubscriptionAvailable.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsSubscriptionAvailableGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isSubscriptionAvailable.get() ? View.VISIBLE : View.GONE
                annualSubscriptionAndroidVisibilityVISIBLEViewGONE = ((viewModelIsSubscriptionAvailableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isSubscriptionAvailable.get() ? View.GONE : View.VISIBLE
                networkErrorAndroidVisibilityVISIBLEViewGONE = ((viewModelIsSubscriptionAvailableGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, isSubscriptionAvailable true gives VISIBLE for both options and GONE
            // for networkError; false, or no model at all, gives the reverse, so only one of the
            // two groups is shown.
            this.annualSubscription.setVisibility(annualSubscriptionAndroidVisibilityVISIBLEViewGONE);
            this.monthlySubscription.setVisibility(annualSubscriptionAndroidVisibilityVISIBLEViewGONE);
            this.networkError.setVisibility(networkErrorAndroidVisibilityVISIBLEViewGONE);
        }
        // The listener objects never change, so they are attached only with the 0x4 bit from
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.annualSubscription.setOnClickListener(mCallback7);
            this.monthlySubscription.setOnClickListener(mCallback6);
            // A click on the container itself, source id 1, goes to onWallClicked.
            this.paywallContainer.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract.ViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_2 = false;



        // mViewModel is read once above, so each case checks and calls the same model; an unknown
        // id or a missing model does nothing.
        switch(sourceId) {
            // Source id 3 comes from monthlySubscription.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.startMonthlySubscription();
                }
                break;
            }
            // Source id 2 comes from annualSubscription.
            case 2: {

                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel.startAnnualSubscription();
                }
                break;
            }
            // Source id 1 comes from paywallContainer.
            case 1: {

                viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_2) {




                    viewModel.onWallClicked();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentPaywallBinding>inflate(inflater, net.garvedex.radiotape.R.layout.fragment_paywall, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.fragment_paywall, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPaywallBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPaywallBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, including null, by throwing
        // RuntimeException before a binding is built.
        if (!"layout/fragment_paywall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPaywallBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isSubscriptionAvailable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
