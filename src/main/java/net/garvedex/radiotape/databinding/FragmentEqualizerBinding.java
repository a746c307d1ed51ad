/*
 * Connects the equalizer screen's views to an EqualizerContract.ViewModel in both directions.
 * Observable view-model values drive the two switches, the volume seek bar, the preset text and
 * the visibility of the preset arrows, and user changes to the switches and seek bar are written
 * back into those observables. A long bit mask, mDirtyFlags, records what changed: setViewModel,
 * invalidateAll and onFieldChange set bits and request a rebind, and executeBindings takes the
 * mask and updates only the matching views. Click listeners carry a numeric source id that
 * _internalCallbackOnClick turns into a view-model action. Instances come from the static inflate
 * and bind methods, which check the root view's tag before constructing.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.garvedex.radiotape.R;

public class FragmentEqualizerBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the bindings array for views that carry an id but no
     * binding expression, so mapBindings can still find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 to 15 are filled through this map; slots 0 to 10 are found through the tags on
        // bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.tvToolbarTitle, 12);
        sViewsWithIds.put(R.id.enable_equalizer_lbl, 13);
        sViewsWithIds.put(R.id.enable_compression_lbl, 14);
        sViewsWithIds.put(R.id.band_recycler_view, 15);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView bandRecyclerView;
    @NonNull
    public final android.widget.TextView enableCompressionLbl;
    @NonNull
    public final android.support.v7.widget.SwitchCompat enableCompressionSwitch;
    @NonNull
    public final android.widget.TextView enableEqualizerLbl;
    @NonNull
    public final android.support.v7.widget.SwitchCompat enableEqualizerSwitch;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton ibBack;
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    /**
     * The button in slot 10 has no public field; its click, source id 7, calls onResetClicked on
     * the view model.
     */
    @NonNull
    private final android.support.v7.widget.AppCompatButton mboundView10;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView nextPreset;
    @NonNull
    public final android.widget.TextView presetValue;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView rewindPreset;
    @NonNull
    public final android.widget.RelativeLayout toolbar;
    @NonNull
    public final android.widget.TextView tvToolbarTitle;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView volumeMuteIcon;
    @NonNull
    public final android.support.v7.widget.AppCompatSeekBar volumeSeekBar;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView volumeUpIcon;
    // variables
    @Nullable
    private net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Each mCallback field wraps this binding with a source id from the constructor: 1 back, 2
     * preset text, 3 rewind, 4 forward, 5 mute icon, 6 volume-up icon, 7 reset button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Reverse half of the compression switch binding: reads the switch's checked state and stores
     * it in viewModel.audioCompressionEnabled. The set fires that observable's change, so bit 0x4
     * is set and the next rebind pushes the same value back to the switch.
     */
    private android.databinding.InverseBindingListener enableCompressionSwitchandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.audioCompressionEnabled
            //         is viewModelAudioCompressionEnabled
            boolean callbackArg_0 = enableCompressionSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.audioCompressionEnabled
            android.databinding.ObservableBoolean viewModelAudioCompressionEnabled = null;
            // viewModel.audioCompressionEnabled != null
            boolean viewModelAudioCompressionEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a null observable, the user's toggle is dropped and the view
            // model never learns of it.
            if (viewModelJavaLangObjectNull) {


                viewModelAudioCompressionEnabled = viewModel.getAudioCompressionEnabled();

                viewModelAudioCompressionEnabledJavaLangObjectNull = (viewModelAudioCompressionEnabled) != (null);
                if (viewModelAudioCompressionEnabledJavaLangObjectNull) {




                    viewModelAudioCompressionEnabled.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the compression listener, writing into viewModel.equalizerEnabled, which
     * marks bit 0x20 for the next rebind.
     */
    private android.databinding.InverseBindingListener enableEqualizerSwitchandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.equalizerEnabled
            //         is viewModelEqualizerEnabled
            boolean callbackArg_0 = enableEqualizerSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.equalizerEnabled != null
            boolean viewModelEqualizerEnabledJavaLangObjectNull = false;
            // viewModel.equalizerEnabled
            android.databinding.ObservableBoolean viewModelEqualizerEnabled = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEqualizerEnabled = viewModel.getEqualizerEnabled();

                viewModelEqualizerEnabledJavaLangObjectNull = (viewModelEqualizerEnabled) != (null);
                if (viewModelEqualizerEnabledJavaLangObjectNull) {




                    viewModelEqualizerEnabled.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse half of the volume binding: copies the seek bar's progress into
     * viewModel.volumeValue without any range check, so the value stays within whatever bounds the
     * seek bar itself allows.
     */
    private android.databinding.InverseBindingListener volumeSeekBarandroidProgressAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.volumeValue
            //         is viewModelVolumeValue
            int callbackArg_0 = volumeSeekBar.getProgress();
            // localize variables for thread safety
            // viewModelVolumeValue != null
            boolean viewModelVolumeValueJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.volumeValue
            android.databinding.ObservableInt viewModelVolumeValue = null;
            // viewModel
            net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVolumeValue = viewModel.getVolumeValue();

                viewModelVolumeValueJavaLangObjectNull = (viewModelVolumeValue) != (null);
                if (viewModelVolumeValueJavaLangObjectNull) {




                    // Writing here marks bit 0x8, and the following rebind calls setProgress with
                    // the value just read.
                    viewModelVolumeValue.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Bit meanings in mDirtyFlags: 0x1 forward visibility, 0x2 rewind visibility, 0x4 compression,
     * 0x8 volume, 0x10 preset text, 0x20 equalizer, 0x40 view model replaced, 0x80 full
     * invalidation. The field starts at -1L, with every bit set, until invalidateAll runs.
     */
    public FragmentEqualizerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, matching local field ids 0 to 5 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 6);
        // Produces a 16-slot array indexed by the numbers used below; a view the layout lacks
        // would leave its slot null and make the following setTag call fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bandRecyclerView = (android.support.v7.widget.RecyclerView) bindings[15];
        this.enableCompressionLbl = (android.widget.TextView) bindings[14];
        this.enableCompressionSwitch = (android.support.v7.widget.SwitchCompat) bindings[4];
        // Clears the tag that mapBindings used to find the view, so the view's tag is free again.
        this.enableCompressionSwitch.setTag(null);
        this.enableEqualizerLbl = (android.widget.TextView) bindings[13];
        this.enableEqualizerSwitch = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.enableEqualizerSwitch.setTag(null);
        this.ibBack = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        this.ibBack.setTag(null);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.support.v7.widget.AppCompatButton) bindings[10];
        this.mboundView10.setTag(null);
        this.nextPreset = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.nextPreset.setTag(null);
        this.presetValue = (android.widget.TextView) bindings[3];
        this.presetValue.setTag(null);
        this.rewindPreset = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.rewindPreset.setTag(null);
        this.toolbar = (android.widget.RelativeLayout) bindings[11];
        this.tvToolbarTitle = (android.widget.TextView) bindings[12];
        this.volumeMuteIcon = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.volumeMuteIcon.setTag(null);
        this.volumeSeekBar = (android.support.v7.widget.AppCompatSeekBar) bindings[8];
        this.volumeSeekBar.setTag(null);
        this.volumeUpIcon = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.volumeUpIcon.setTag(null);
        // Attaches this binding to the root so later bind or lookup calls on the same view can
        // reach it.
        setRootTag(root);
        // listeners
        mCallback25 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // The second argument is the source id that _internalCallbackOnClick switches on; changing
        // it requires changing the matching case too.
        mCallback26 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback24 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback21 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Ensures the first executeBindings attaches every listener and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x80 is part of every group mask in
                // executeBindings, so this single bit already forces every branch, including the
                // one that attaches listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits are cleared only in executeBindings, so this stays true from any change until
            // the next binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in the masks 0xc1 through 0xe0, so a new view model makes
            // executeBindings re-read and re-register all six observables, but it does not
            // reattach listeners, which read mViewModel at event time anyway.
            mDirtyFlags |= 0x40L;
        }
        // Passing null is allowed; the rebind then shows defaults (switches off, progress 0, null
        // text) and unregisters the old observables.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. For
        // example, a change to the volume observable arrives as slot 3 and sets bit 0x8. Unknown
        // slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelForwardPresetButtonVisibility((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelRewindPresetButtonVisibility((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAudioCompressionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelVolumeValue((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelPresetText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEqualizerEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelForwardPresetButtonVisibility(android.databinding.ObservableBoolean ViewModelForwardPresetButtonVisibility, int fieldId) {
        // Only fieldId 0, the whole-object change sent when an observable's value is set, marks
        // the value dirty; any other field id is ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRewindPresetButtonVisibility(android.databinding.ObservableBoolean ViewModelRewindPresetButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioCompressionEnabled(android.databinding.ObservableBoolean ViewModelAudioCompressionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeValue(android.databinding.ObservableInt ViewModelVolumeValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPresetText(android.databinding.ObservableField<java.lang.String> ViewModelPresetText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEqualizerEnabled(android.databinding.ObservableBoolean ViewModelEqualizerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change arriving while views are
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presetTextGet = null;
        net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel viewModel = mViewModel;
        boolean forwardPresetButtonVisibilityGet = false;
        android.databinding.ObservableBoolean viewModelForwardPresetButtonVisibility = null;
        boolean viewModelAudioCompressionEnabledGet = false;
        android.databinding.ObservableBoolean viewModelEqualizerEnabled = null;
        android.databinding.ObservableBoolean viewModelAudioCompressionEnabled = null;
        boolean rewindPresetButtonVisibilityGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelPresetText = null;
        android.databinding.ObservableInt viewModelVolumeValue = null;
        android.databinding.ObservableBoolean viewModelRewindPresetButtonVisibility = null;
        boolean viewModelEqualizerEnabledGet = false;
        int volumeValueGet = 0;

        // 0xff covers all eight bits, so this skips every read when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask pairs one value bit with 0x40 and 0x80. For a volume change only 0x8 is
            // set: 0xc8 matches, and the other five groups, such as this 0xc1 one, are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.forwardPresetButtonVisibility
                        viewModelForwardPresetButtonVisibility = viewModel.getForwardPresetButtonVisibility();
                    }
                    // Moves the change listener for slot 0 to the current observable, or removes
                    // it when null, so later changes reach onFieldChange case 0. After a
                    // view-model swap this detaches the old object.
                    updateRegistration(0, viewModelForwardPresetButtonVisibility);


                    // A missing observable leaves the default false, which is what setVisibility
                    // then receives.
                    if (viewModelForwardPresetButtonVisibility != null) {
                        // read viewModel.forwardPresetButtonVisibility.get()
                        forwardPresetButtonVisibilityGet = viewModelForwardPresetButtonVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rewindPresetButtonVisibility
                        viewModelRewindPresetButtonVisibility = viewModel.getRewindPresetButtonVisibility();
                    }
                    // Slot 1 tracks the rewind arrow's observable in the same way slot 0 tracks
                    // the forward arrow's.
                    updateRegistration(1, viewModelRewindPresetButtonVisibility);


                    if (viewModelRewindPresetButtonVisibility != null) {
                        // read viewModel.rewindPresetButtonVisibility.get()
                        rewindPresetButtonVisibilityGet = viewModelRewindPresetButtonVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioCompressionEnabled
                        viewModelAudioCompressionEnabled = viewModel.getAudioCompressionEnabled();
                    }
                    // Slot 2 is the observable the compression switch's reverse listener writes
                    // into, so toggling the switch comes back here as bit 0x4.
                    updateRegistration(2, viewModelAudioCompressionEnabled);


                    if (viewModelAudioCompressionEnabled != null) {
                        // read viewModel.audioCompressionEnabled.get()
                        viewModelAudioCompressionEnabledGet = viewModelAudioCompressionEnabled.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.volumeValue
                        viewModelVolumeValue = viewModel.getVolumeValue();
                    }
                    // Slot 3 registration is what turns a volumeValue change, including one made
                    // by the seek bar's own listener, into bit 0x8.
                    updateRegistration(3, viewModelVolumeValue);


                    if (viewModelVolumeValue != null) {
                        // read viewModel.volumeValue.get()
                        volumeValueGet = viewModelVolumeValue.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.presetText
                        viewModelPresetText = viewModel.getPresetText();
                    }
                    // A missing view model or observable leaves presetTextGet null, which is then
                    // passed to setText.
                    updateRegistration(4, viewModelPresetText);


                    if (viewModelPresetText != null) {
                        // read viewModel.presetText.get()
                        presetTextGet = viewModelPresetText.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.equalizerEnabled
                        viewModelEqualizerEnabled = viewModel.getEqualizerEnabled();
                    }
                    // Slot 5 is the last of the six observable slots declared in the constructor.
                    updateRegistration(5, viewModelEqualizerEnabled);


                    if (viewModelEqualizerEnabled != null) {
                        // read viewModel.equalizerEnabled.get()
                        viewModelEqualizerEnabledGet = viewModelEqualizerEnabled.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {

            // Updates run only for groups whose bits were set, so unchanged views are not touched.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableCompressionSwitch, viewModelAudioCompressionEnabledGet);
        }
        // Listeners are attached only on full invalidation because they hold no view-model values
        // and need setting just once.
        if ((dirtyFlags & 0x80L) != 0) {

            // Passes no plain checked-change listener, only the reverse listener that writes back
            // into the view model.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableCompressionSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, enableCompressionSwitchandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableEqualizerSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, enableEqualizerSwitchandroidCheckedAttrChanged);
            this.ibBack.setOnClickListener(mCallback20);
            this.mboundView10.setOnClickListener(mCallback26);
            this.nextPreset.setOnClickListener(mCallback23);
            this.presetValue.setOnClickListener(mCallback21);
            this.rewindPreset.setOnClickListener(mCallback22);
            this.volumeMuteIcon.setOnClickListener(mCallback24);
            // Only the progress-changed slot gets a listener, so start and stop of a touch drag
            // report nothing.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.volumeSeekBar, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, volumeSeekBarandroidProgressAttrChanged);
            this.volumeUpIcon.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableEqualizerSwitch, viewModelEqualizerEnabledGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.nextPreset, forwardPresetButtonVisibilityGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Runs for bit 0x10 or a new view model, with the text read above, which may be null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.presetValue, presetTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            net.garvedex.radiotape.utils.BindAdapters.setVisibility(this.rewindPreset, rewindPresetButtonVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Receives 0 when the view model or its volume observable is null.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, volumeValueGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract.ViewModel viewModel = mViewModel;



        // Source ids come from the constructor's listener setup. When there is no view model, a
        // click does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.goBack();
                }
                break;
            }
            // Id 6 belongs to the volume-up icon, which unmutes rather than raising the volume by
            // a step.
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.unmuteVolume();
                }
                break;
            }
            // Id 3 is the rewind arrow; its visibility comes from the rewindPresetButtonVisibility
            // binding above.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.rewindPreset();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.forwardPreset();
                }
                break;
            }
            // Id 7 is the reset button held in mboundView10.
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onResetClicked();
                }
                break;
            }
            // Id 5 is the mute icon on the left of the seek bar.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.muteVolume();
                }
                break;
            }
            // Id 2 is the preset text itself, so tapping the current preset name opens the list.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openPresetList();
                }
                break;
            }
        }
    }
    /**
     * Uses the application's default binding component.
     */
    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then passes the
        // view through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_equalizer, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation and returns this binding for the layout,
        // attaching to root only when attachToRoot is true.
        return (FragmentEqualizerBinding)android.databinding.DataBindingUtil.<FragmentEqualizerBinding>inflate(inflater, R.layout.fragment_equalizer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEqualizerBinding bind(@NonNull android.view.View view) {
        // Uses the default component, as the one-argument inflate does.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEqualizerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal the marker for this layout; any other view, such as the root of
        // a different layout, raises a RuntimeException that names the tag found.
        if (!"layout/fragment_equalizer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEqualizerBinding(bindingComponent, view);
    }

}
