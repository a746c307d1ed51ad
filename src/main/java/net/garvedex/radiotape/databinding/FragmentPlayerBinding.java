/*
 * Ties the player screen's layout to a RadioPlayerContract.ViewModel. It holds typed references to
 * the layout's views, shows the view model's song name text in tvSongName, and forwards clicks on
 * ivStationInfo to the view model's onInfoClick. Changes are kept in a bitmask of dirty flags: 0x1
 * for the observed song text, 0x2 for a new view model and 0x4 for a full invalidation. Setters
 * and change callbacks only set bits and request a rebind; executeBindings later takes and clears
 * the bits and updates the views. Every inflate and bind path ends in the constructor, which maps
 * the views and invalidates everything so the first pass binds all of them.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerContract;

public class FragmentPlayerBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots in the bindings array for views that have an id but no binding
        // expression; slots 0 to 2 are left for the root, ivStationInfo and tvSongName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideTapeTop, 3);
        sViewsWithIds.put(R.id.animation_view, 4);
        sViewsWithIds.put(R.id.tvLoading, 5);
        sViewsWithIds.put(R.id.tvStationTitle, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.guideWavesTop, 8);
        sViewsWithIds.put(R.id.ivSoundOff, 9);
        sViewsWithIds.put(R.id.sbVolume, 10);
        sViewsWithIds.put(R.id.ivSoundOn, 11);
        sViewsWithIds.put(R.id.close_button_top, 12);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    @Nullable
    private RadioPlayerContract.ViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Starts with every bit set, but the constructor replaces it with 0x4 through invalidateAll;
     * it is only read or written inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final FrameLayout closeButtonTop;
    @NonNull
    public final Guideline guideTapeTop;
    @NonNull
    public final Guideline guideWavesTop;
    @NonNull
    public final AppCompatImageView ivSoundOff;
    @NonNull
    public final AppCompatImageView ivSoundOn;
    @NonNull
    public final AppCompatImageView ivStationInfo;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final SeekBar sbVolume;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvSongName;
    @NonNull
    public final TextView tvStationTitle;

    @SuppressWarnings("unchecked")
    public FragmentPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observables this binding can watch, matching the single local
        // field id 0 used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 13 slots: the three views found by their binding tags plus the ten ids listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.animationView = (LottieAnimationView) bindings[4];
        this.closeButtonTop = (FrameLayout) bindings[12];
        this.guideTapeTop = (Guideline) bindings[3];
        this.guideWavesTop = (Guideline) bindings[8];
        this.ivSoundOff = (AppCompatImageView) bindings[9];
        this.ivSoundOn = (AppCompatImageView) bindings[11];
        this.ivStationInfo = (AppCompatImageView) bindings[1];
        // Slots 0 to 2 are absent from sViewsWithIds, so the views in them are found by tag, and
        // that tag is cleared once each view is mapped.
        this.ivStationInfo.setTag(null);
        this.logo = (AppCompatImageView) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbVolume = (SeekBar) bindings[10];
        this.tvLoading = (TextView) bindings[5];
        this.tvSongName = (TextView) bindings[2];
        this.tvSongName.setTag(null);
        this.tvStationTitle = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        // Runs last, after every view field and the click callback exist, because the pass it
        // schedules hands that callback to ivStationInfo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone passes the 0x7 mask in executeBindings and also
            // selects the one-time listener setup.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter call or observable change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the variable id of viewModel; any other id stores nothing and returns false, so the
        // caller can tell the variable was not taken.
        if (3 == variableId) {
            setViewModel((RadioPlayerContract.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RadioPlayerContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks the view model as changed and schedules a rebind instead of binding now; the
            // views update on the next executeBindings pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public RadioPlayerContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is only ever the song name ObservableField registered in
                // executeBindings, which is why this cast holds.
                return onChangeViewModelSongNameText((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelSongNameText(ObservableField<String> ViewModelSongNameText, int fieldId) {
        // fieldId 0 is the id ObservableField reports when its whole value is set; only then is
        // bit 0x1 raised and true returned, so a rebind follows.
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
            // Takes and clears the flags under the lock, so a change that arrives during the pass
            // sets fresh bits and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelSongNameTextGet = null;
        net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerContract.ViewModel ViewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> ViewModelSongNameText = null;

        // Any of the three bits means the text must be reread; for example, a song text change
        // leaves the flags at 0x1, and 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


            if (ViewModel != null) {
                // read viewModel.songNameText
                ViewModelSongNameText = ViewModel.getSongNameText();
            }
            // Registers the current songNameText under local field 0 so its later set calls reach
            // onFieldChange; with no view model the call gets null and the text stays null.
            updateRegistration(0, ViewModelSongNameText);


            if (ViewModelSongNameText != null) {
                // read viewModel.songNameText.get()
                ViewModelSongNameTextGet = ViewModelSongNameText.get();
            }
        }
        // The callback object never changes, so only a full invalidation installs it. After
        // setViewModel the flags are 0x2, and 0x2 & 0x4 is 0, so the listener is left alone; the
        // first pass, with 0x4, sets it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivStationInfo.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or a null songNameText leaves the value null, and that null is
            // passed to the adapter as it is.
            TextViewBindingAdapter.setText(this.tvSongName, ViewModelSongNameTextGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerContract.ViewModel viewModel = mViewModel;



        // Reads mViewModel once into a local so the check and the call see the same object; a
        // click while no view model is set does nothing, and sourceId is not checked because 1 is
        // the only callback id created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onInfoClick();
        }
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_player under the given parent and builds the
        // binding for its root.
        return (FragmentPlayerBinding) DataBindingUtil.<FragmentPlayerBinding>inflate(inflater, R.layout.fragment_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then has bind check the root's tag.
        return bind(inflater.inflate(R.layout.fragment_player, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_player carries this tag. Any other view, or one with no tag,
        // fails here with the tag it found, before the constructor could cast the wrong views.
        if (!"layout/fragment_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayerBinding(bindingComponent, view);
    }
}
