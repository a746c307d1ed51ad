/*
 * Connects the fragment_favorites layout to a FavoritesContract.ViewModel. The static bind and
 * inflate methods check or inflate the layout and construct the binding, which caches the views
 * and schedules a first rebind. setViewModel and changes to the model's onItemsNotFoundEvent
 * observable each set a bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock, passes the observable's value to the visibility adapter
 * for emptyStateLayout and, on a full invalidation, attaches the back-button listener. Clicks come
 * back through _internalCallbackOnClick, which forwards them to goBack on the current model.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;

public class FragmentFavoritesBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * There are no included layouts; sViewsWithIds gives slots 3 to 5 to the views that have ids
     * but no binding expression, after the three bound views in slots 0 to 2.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvToolbarTitle, 4);
        sViewsWithIds.put(R.id.rvRadioList, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout emptyStateLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton ibBack;
    @NonNull
    public final RecyclerView rvRadioList;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // variables
    @Nullable
    private net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel mViewModel;
    /**
     * Bits follow the flag mapping at the end of the class: 0x1 means the onItemsNotFoundEvent
     * value changed, 0x2 means a new model was set and 0x4 means everything must be rebound.
     * Starting at -1L marks every bit dirty until the constructor's invalidateAll narrows it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentFavoritesBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding listens through; onFieldChange
        // handles its only local id, 0.
        super(bindingComponent, root, 1);
        // Collects 6 views from the tree into slots: bound views are found through their tags, the
        // rest through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyStateLayout = (android.widget.LinearLayout) bindings[2];
        // Clearing the tag once the view is cached removes the marker that mapBindings used to
        // find it.
        this.emptyStateLayout.setTag(null);
        this.ibBack = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        this.ibBack.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRadioList = (RecyclerView) bindings[5];
        this.toolbar = (RelativeLayout) bindings[3];
        this.tvToolbarTitle = (TextView) bindings[4];
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets only the 0x4 bit, so the first executeBindings attaches the click listener and
        // reads a model that is still null, passing false for emptyStateLayout.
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
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 3 is accepted; any other id leaves the binding unchanged and
            // returns false, so the caller can tell it was not applied.
            if (3 == variableId) {
                setViewModel((net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The field is written before the flag; the flag and requestRebind make the next pass read
        // this model and move the observable listener to it. Null is allowed and ends with false
        // passed for emptyStateLayout.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot executeBindings registers onItemsNotFoundEvent under; any other
        // id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnItemsNotFoundEvent((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnItemsNotFoundEvent(android.databinding.ObservableBoolean ViewModelOnItemsNotFoundEvent, int fieldId) {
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
        // Takes a snapshot of the bits and clears them under the lock, so a change arriving during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelOnItemsNotFoundEventGet = false;
        android.databinding.ObservableBoolean viewModelOnItemsNotFoundEvent = null;
        net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel viewModel = mViewModel;

        // Any of the three bits re-reads the model. For example, with no model set
        // viewModelOnItemsNotFoundEvent stays null, updateRegistration(0, null) drops any earlier
        // listener, and false reaches setVisibility.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onItemsNotFoundEvent
                    viewModelOnItemsNotFoundEvent = viewModel.getOnItemsNotFoundEvent();
                }
                // Moves the listener in slot 0 to the current observable, so that later set()
                // calls on it arrive in onFieldChange with local id 0.
                updateRegistration(0, viewModelOnItemsNotFoundEvent);


                if (viewModelOnItemsNotFoundEvent != null) {
                    // read viewModel.onItemsNotFoundEvent.get()
                    viewModelOnItemsNotFoundEventGet = viewModelOnItemsNotFoundEvent.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.emptyStateLayout, viewModelOnItemsNotFoundEventGet);
        }
        // The listener object never changes, so it is attached only on the full invalidation from
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ibBack.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract.ViewModel viewModel = mViewModel;



        // mViewModel is read once into a local and sourceId is not checked; a click with no model
        // set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.goBack();
        }
    }
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentFavoritesBinding>inflate(inflater, net.garvedex.radiotape.R.layout.fragment_favorites, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root through bind.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.fragment_favorites, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other tag, including null,
        // throws before a binding is built.
        if (!"layout/fragment_favorites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFavoritesBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.onItemsNotFoundEvent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
