/*
 * Binds one radio-station row: it shows the station's name, picks a favorite icon from its
 * favorite state, and sends three kinds of click to the view model. Callers set the station,
 * position and view model through the setters or through setVariable by id. Each setter raises its
 * dirty bit and asks for a rebind. executeBindings then recomputes the title and icon only when
 * the station bit or the first-pass bit is set, and attaches the click listeners only on the first
 * pass. Clicks arrive at _internalCallbackOnClick with source id 1, 2 or 3 and read the fields as
 * they are at click time.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract;
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState;
import net.garvedex.radiotape.presentation.common.view.EqualizerViewMini;
import net.garvedex.radiotape.utils.BindAdapters;

public class ItemRadioStationBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views listed here get slots 4 to 11. Slot 0 is the root, and slots 1 to 3 hold the station
     * icon, title and favorite icon, which the constructor reads without an id entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vBg, 4);
        sViewsWithIds.put(R.id.vMiddleGradient, 5);
        sViewsWithIds.put(R.id.groupPlaying, 6);
        sViewsWithIds.put(R.id.vIconOverlay, 7);
        sViewsWithIds.put(R.id.equalizerMini, 8);
        sViewsWithIds.put(R.id.progressStation, 9);
        sViewsWithIds.put(R.id.ivDolbyIcon, 10);
        sViewsWithIds.put(R.id.guideHalfHeight, 11);
    }
    // views
    @NonNull
    public final EqualizerViewMini equalizerMini;
    @NonNull
    public final Group groupPlaying;
    @NonNull
    public final AppCompatImageView ivDolbyIcon;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivStationIcon;
    @NonNull
    public final Guideline guideHalfHeight;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar progressStation;
    @NonNull
    public final TextView tvStationTitle;
    @NonNull
    public final View vBg;
    @NonNull
    public final View vIconOverlay;
    @NonNull
    public final View vMiddleGradient;
    // variables
    @Nullable
    private RadioListContract.ViewModel mViewModel;
    @Nullable
    private RadioStationState mStation;
    /**
     * Row index passed unchanged to every view-model call; it is 0 until setPosition runs.
     */
    @Nullable
    private int mPosition;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback29;

    public ItemRadioStationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root plus eleven child views. Each cast below depends on the layout
        // having that view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.equalizerMini = (EqualizerViewMini) bindings[8];
        this.groupPlaying = (Group) bindings[6];
        this.guideHalfHeight = (Guideline) bindings[11];
        this.ivDolbyIcon = (AppCompatImageView) bindings[10];
        this.ivFavorite = (AppCompatImageView) bindings[3];
        // Tags are cleared on the four views that carry bindings once the slots are mapped.
        this.ivFavorite.setTag(null);
        this.ivStationIcon = (AppCompatImageView) bindings[1];
        this.ivStationIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressStation = (ProgressBar) bindings[9];
        this.tvStationTitle = (TextView) bindings[2];
        this.tvStationTitle.setTag(null);
        this.vBg = (View) bindings[4];
        this.vIconOverlay = (View) bindings[7];
        this.vMiddleGradient = (View) bindings[5];
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 2);
        // The listener ids are fixed here: 1 is the whole row, 2 the station icon, 3 the favorite
        // icon. _internalCallbackOnClick switches on these ids, so both places must change
        // together. The listeners are created before invalidateAll so the first pass has them to
        // attach.
        mCallback31 = new OnClickListener(this, 3);
        mCallback29 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks the first pass. executeBindings tests 0x9 for title and icon and 0x8
                // for listeners, so this one bit refreshes both.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is station, 1 is position and 3 is viewModel. Any other id returns false so the
        // caller knows this layout lacks it. A null passed for id 1 fails when unboxed to int.
        if (2 == variableId) {
            setStation((RadioStationState) variable);
        }
        else if (1 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setViewModel((RadioListContract.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStation(@Nullable RadioStationState Station) {
        this.mStation = Station;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x9 mask, so a new station redraws the title and favorite
            // icon on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id setVariable maps to station, so listeners on this binding
        // hear which variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public RadioStationState getStation() {
        return mStation;
    }

    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings tests. The new position takes effect
            // only when a click handler reads mPosition.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public int getPosition() {
        return mPosition;
    }

    public void setViewModel(@Nullable RadioListContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 likewise updates no view; click handlers read mViewModel when a click
            // arrives.
            mDirtyFlags |= 0x4L;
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock: a setter running during the pass sets its bit again
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stationRadioStationIsFavorite = false;
        RadioStationState station = mStation;
        int position = mPosition;
        RadioListContract.ViewModel viewModel = mViewModel;
        String stationRadioStationName = null;
        Drawable ivFavoriteDrawable = null;
        RadioStationDB stationRadioStation = null;

        // 0x9 is the station bit 0x1 or the first-pass bit 0x8. For example, after setStation
        // alone the flags are 0x1, and 0x1 & 0x9 is nonzero, so this block runs.
        if ((dirtyFlags & 0x9L) != 0) {
                // A null station or a null radioStation leaves the name null and the favorite flag
                // false. The title is then set to null and the white icon is shown.
                if (station != null) {
                    // read station.radioStation
                    stationRadioStation = station.getRadioStation();
                }

                // Both values come from the same radioStation. A favorite of true picks
                // ic_favorite_purple; false or no station picks ic_favorite_white.
                if (stationRadioStation != null) {
                    // read station.radioStation.isFavorite
                    stationRadioStationIsFavorite = stationRadioStation.isFavorite();
                    // read station.radioStation.name
                    stationRadioStationName = stationRadioStation.getName();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(stationRadioStationIsFavorite) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read station.radioStation.isFavorite ? @drawable/ic_favorite_purple : @drawable/ic_favorite_white
                ivFavoriteDrawable = ViewDataBinding.getDrawableFromResource(ivFavorite, stationRadioStationIsFavorite ? R.drawable.ic_favorite_purple : R.drawable.ic_favorite_white);
        }
        // Listeners are set only on the first pass. They read the fields at click time, so a later
        // variable change needs no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivFavorite.setOnClickListener(mCallback31);
            this.ivStationIcon.setOnClickListener(mCallback30);
            this.rootLayout.setOnClickListener(mCallback29);
        }
        // Skipped when only position or viewModel changed; the title and icon then keep their last
        // values.
        if ((dirtyFlags & 0x9L) != 0) {
            BindAdapters.setImage(this.ivFavorite, ivFavoriteDrawable);
            TextViewBindingAdapter.setText(this.tvStationTitle, stationRadioStationName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 1: {
                // viewModel.openStation(station, position)
                RadioStationState station = mStation;
                int position = mPosition;
                RadioListContract.ViewModel viewModel = mViewModel;
                // Calls openStation even when station is null; only a missing view model skips the
                // call.
                if(viewModel != null) {
                    viewModel.openStation(station, position);
                }
                break;
            }
            case 2: {
                // station.isPlaying ? viewModel.pauseStation(station, position) : viewModel.playStation(station, position)
                RadioStationState station = mStation;
                int position = mPosition;
                RadioListContract.ViewModel viewModel = mViewModel;
                // With no station nothing happens. Otherwise isPlaying at click time chooses the
                // call: a playing station is paused, and any other is started.
                if(station != null) {
                    if(station.isPlaying()) {
                        if(viewModel != null) {
                            viewModel.pauseStation(station, position);
                        }
                    }
                    else {
                        if(viewModel != null) {
                            viewModel.playStation(station, position);
                        }
                    }
                }
                break;
            }
            case 3: {
                // viewModel.onAddFavoriteClick(station, position)
                RadioStationState station = mStation;
                int position = mPosition;
                RadioListContract.ViewModel viewModel = mViewModel;
                // As with the row click, the station may be null here; only a null view model
                // prevents the call.
                if(viewModel != null) {
                    viewModel.onAddFavoriteClick(station, position);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_radio_station into root, attaching only when asked, and
        // constructs this binding from the inflated tree.
        return DataBindingUtil.<ItemRadioStationBinding>inflate(inflater, R.layout.item_radio_station, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so bind must confirm the root tag before the constructor
        // casts the twelve slots.
        return bind(inflater.inflate(R.layout.item_radio_station, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRadioStationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRadioStationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_radio_station_0" passes. Any other view, including an
        // untagged one, causes a RuntimeException.
        if (!"layout/item_radio_station_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRadioStationBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): station
        flag 1 (0x2L): position
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): station.radioStation.isFavorite ? @drawable/ic_favorite_purple : @drawable/ic_favorite_white
        flag 5 (0x20L): station.radioStation.isFavorite ? @drawable/ic_favorite_purple : @drawable/ic_favorite_white
    flag mapping end*/
}
