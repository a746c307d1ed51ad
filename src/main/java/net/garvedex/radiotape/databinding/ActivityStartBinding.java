/*
 * Connects the activity_start layout to a StartContract.ViewModel, with nextButton as its only
 * click action. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings clears
 * the bits and attaches the button listener only when 0x2 is set. A click goes through
 * _internalCallbackOnClick to onNextClicked on the view model current at that moment, and nothing
 * happens if none is set.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.presentation.start.StartContract;

public class ActivityStartBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvToolbarTitle, 3);
        sViewsWithIds.put(R.id.subtitleLayout, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    // views
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final FrameLayout subtitleLayout;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView tvToolbarTitle;
    // variables
    @Nullable
    private StartContract.ViewModel mViewModel;
    // values
    private long mDirtyFlags = -1;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public ActivityStartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root and nextButton have their tags cleared after lookup; the views found by id keep
        // theirs.
        this.mboundView0.setTag(null);
        this.nextButton = (android.support.v7.widget.AppCompatButton) bindings[1];
        this.nextButton.setTag(null);
        this.subtitleLayout = (android.widget.FrameLayout) bindings[4];
        this.toolbar = (android.widget.RelativeLayout) bindings[2];
        this.tvToolbarTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        // Runs after the callback exists, so the first pass, with bit 0x2 set, can attach it to
        // nextButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the bits loses nothing, because bit 0x1 drives no binding; the view model
            // is read only when a click happens.
            mDirtyFlags = 0x2L;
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
        // Only id 3 belongs to this layout. Every other id returns false, and a value of the wrong
        // type fails the cast.
        if (3 == variableId) {
            setViewModel((StartContract.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StartContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks the view model as changed. executeBindings does nothing for this bit alone,
            // because the click handler reads mViewModel each time.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 3 before requesting the rebind; the rebind itself is not
        // performed here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public StartContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and zeroed in one locked step, so a setViewModel call during
            // this pass leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // variables
        net.garvedex.radiotape.presentation.start.StartContract.ViewModel viewModel = mViewModel;


        // event handlers
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only when bit 0x2 is set, which happens on the
            // constructor's invalidateAll, because mCallback28 never changes.
            this.nextButton.setOnClickListener(mCallback28);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean androidDatabindingIncludeCallbackViewmodelNotNull = false;
        StartContract.ViewModel viewModel = mViewModel;
        // sourceId is not checked because mCallback28, with id 1, is the only callback that leads
        // here.
        androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
        // viewModel.onNextClicked()
        if (androidDatabindingIncludeCallbackViewmodelNotNull) {
            // A click made while mViewModel is null is dropped silently instead of throwing.
            viewModel.onNextClicked();
        }
    }
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityStartBinding)DataBindingUtil.<ActivityStartBinding>inflate(inflater, net.garvedex.radiotape.R.layout.activity_start, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the new root to bind, which checks its tag.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.activity_start, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_start is accepted. Any other view throws a
        // RuntimeException before a binding is built.
        if (!"layout/activity_start_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStartBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
