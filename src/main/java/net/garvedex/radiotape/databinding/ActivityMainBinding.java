/*
 * Connects the activity_main layout to a RadioStationDB station and a MainContract.ViewModel,
 * holding a final reference to each view that mapBindings finds. Each setter stores its variable,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings later copies and clears those
 * bits under the lock and reapplies only the affected parts: the favorite icon for the station,
 * and the click listeners after a full invalidate. Every clickable view gets an OnClickListener
 * that points back to this binding with its own source id. _internalCallbackOnClick maps that id
 * to a call on whichever view model is current at click time, and ignores the click when there is
 * none.
 */
package net.garvedex.radiotape.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvedex.radiotape.R;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.presentation.cabinet.MainContract;
import net.garvedex.radiotape.presentation.cabinet.common.DraggableConstraintLayout;
import net.garvedex.radiotape.presentation.cabinet.common.RotateableImageView;
import net.garvedex.radiotape.utils.BindAdapters;

public class ActivityMainBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings slots 11–21, where views are looked up by id. Slots 0–10 hold the
     * views whose tags the constructor clears, so the array size of 22 passed to mapBindings must
     * stay one above the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clMainLayout, 11);
        sViewsWithIds.put(R.id.mainContainer, 12);
        sViewsWithIds.put(R.id.guideQuality, 13);
        sViewsWithIds.put(R.id.draggableRightMenu, 14);
        sViewsWithIds.put(R.id.cvPlayerControls, 15);
        sViewsWithIds.put(R.id.clPlayerControls, 16);
        sViewsWithIds.put(R.id.ivPlay, 17);
        sViewsWithIds.put(R.id.vRecIcon, 18);
        sViewsWithIds.put(R.id.tvRec, 19);
        sViewsWithIds.put(R.id.llQualityRoot, 20);
        sViewsWithIds.put(R.id.flSwipeContent, 21);
    }

    // views
    @NonNull
    public final ConstraintLayout clMainLayout;
    @NonNull
    public final ConstraintLayout clPlayerControls;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final CardView cvPlayerControls;
    @NonNull
    public final DraggableConstraintLayout draggableRightMenu;
    @NonNull
    public final FrameLayout flSwipeContent;
    @NonNull
    public final Guideline guideQuality;
    @NonNull
    public final AppCompatImageView ivAddToFavorite;
    @NonNull
    public final AppCompatImageView ivNext;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final RotateableImageView ivPlayTape;
    @NonNull
    public final AppCompatImageView ivPrevious;
    @NonNull
    public final AppCompatImageView ivSnooze;
    @NonNull
    public final LinearLayout llQualityRoot;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    public final TextView tvHQ;
    @NonNull
    public final TextView tvHighQuality;
    @NonNull
    public final TextView tvLowQuality;
    @NonNull
    public final TextView tvMediumQuality;
    @NonNull
    public final TextView tvRec;
    @NonNull
    public final View vRec;
    @NonNull
    public final View vRecIcon;
    // variables
    @Nullable
    private RadioStationDB mStation;
    @Nullable
    private MainContract.ViewModel mViewModel;
    // values
    private long mDirtyFlags = -1;
    /**
     * The numeric suffix of each callback field does not match its source id; mCallback15, for
     * example, is built with id 6. Pair them by the constructor calls, not by name.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills one array entry per slot: the root at 0, the bound views at 1–10 and the id-only
        // views from sViewsWithIds at 11–21. The casts below depend on this slot layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.clMainLayout = (android.support.constraint.ConstraintLayout) bindings[11];
        this.clPlayerControls = (android.support.constraint.ConstraintLayout) bindings[16];
        this.container = (android.widget.FrameLayout) bindings[0];
        // Only views in slots 0–10 have their tag cleared after lookup; views found by id keep
        // their tags untouched.
        this.container.setTag(null);
        this.cvPlayerControls = (android.support.v7.widget.CardView) bindings[15];
        this.draggableRightMenu = (net.garvedex.radiotape.presentation.cabinet.common.DraggableConstraintLayout) bindings[14];
        this.flSwipeContent = (android.widget.FrameLayout) bindings[21];
        this.guideQuality = (android.support.constraint.Guideline) bindings[13];
        this.ivAddToFavorite = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.ivAddToFavorite.setTag(null);
        this.ivNext = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.ivNext.setTag(null);
        this.ivPlay = (android.support.v7.widget.AppCompatImageView) bindings[17];
        this.ivPlayTape = (net.garvedex.radiotape.presentation.cabinet.common.RotateableImageView) bindings[4];
        this.ivPlayTape.setTag(null);
        this.ivPrevious = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.ivPrevious.setTag(null);
        this.ivSnooze = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.ivSnooze.setTag(null);
        this.llQualityRoot = (android.widget.LinearLayout) bindings[20];
        this.mainContainer = (android.widget.FrameLayout) bindings[12];
        this.tvHQ = (android.widget.TextView) bindings[6];
        this.tvHQ.setTag(null);
        this.tvHighQuality = (android.widget.TextView) bindings[8];
        this.tvHighQuality.setTag(null);
        this.tvLowQuality = (android.widget.TextView) bindings[10];
        this.tvLowQuality.setTag(null);
        this.tvMediumQuality = (android.widget.TextView) bindings[9];
        this.tvMediumQuality.setTag(null);
        this.tvRec = (android.widget.TextView) bindings[19];
        this.vRec = (android.view.View) bindings[7];
        this.vRec.setTag(null);
        this.vRecIcon = (android.view.View) bindings[18];
        // Registers this binding on the root view so the root can be mapped back to this binding
        // later.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 6);
        mCallback16 = new OnClickListener(this, 7);
        mCallback13 = new OnClickListener(this, 4);
        mCallback14 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 10);
        mCallback12 = new OnClickListener(this, 3);
        mCallback17 = new OnClickListener(this, 8);
        mCallback10 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 9);
        // Runs last, so every view field and callback is assigned before the first rebind. That
        // rebind sets bit 0x4, which both attaches the listeners and draws the favorite icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x4 already falls inside the 0x5 mask that updates
            // the station icon. Dropping a pending 0x1 or 0x2 therefore loses nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a rebind was requested but executeBindings has not consumed it
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 3 select station and viewModel. Any other id returns false so the caller knows
        // this layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            setStation((RadioStationDB) variable);
        } else if (3 == variableId) {
            setViewModel((MainContract.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStation(@Nullable RadioStationDB Station) {
        this.mStation = Station;
        synchronized (this) {
            // Bit 0x1 marks the station as changed. ORing keeps any bits already pending, so
            // setStation followed by setViewModel leaves 0x3 for one combined pass.
            mDirtyFlags |= 0x1L;
        }
        // Only flags and requests the rebind; the icon is not redrawn here but when
        // executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public RadioStationDB getStation() {
        return mStation;
    }

    public void setViewModel(@Nullable MainContract.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // No branch in executeBindings tests bit 0x2 alone. Click handlers read mViewModel
            // when the click happens, so replacing the view model needs no listener change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public MainContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means nothing inside the station is observed. If isFavorite changes on
        // the same object, the icon stays stale until setStation is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared together under the lock, so a setter that runs
            // during this pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        net.garvedex.radiotape.data.db.model.RadioStationDB station = mStation;
        boolean stationIsFavorite = false;
        net.garvedex.radiotape.presentation.cabinet.MainContract.ViewModel viewModel = mViewModel;

        // The 0x5 mask covers the station bit 0x1 and the full-invalidate bit 0x4. After only
        // setStation, dirtyFlags is 0x1, and 0x1 & 0x5 = 0x1, so the icon updates. After only
        // setViewModel, dirtyFlags is 0x2, and 0x2 & 0x5 = 0, so the icon is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // read station.isFavorite
            stationIsFavorite = station != null && station.isFavorite();
        }
        // event handlers
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners are attached only on a full invalidate because the callback objects
            // are final and never change. A station or view model update alone does not reattach
            // them.
            this.ivAddToFavorite.setOnClickListener(mCallback11);
            this.ivNext.setOnClickListener(mCallback14);
            this.ivPlayTape.setOnClickListener(mCallback13);
            this.ivPrevious.setOnClickListener(mCallback12);
            this.ivSnooze.setOnClickListener(mCallback10);
            this.tvHQ.setOnClickListener(mCallback15);
            this.tvHighQuality.setOnClickListener(mCallback17);
            this.tvLowQuality.setOnClickListener(mCallback19);
            this.tvMediumQuality.setOnClickListener(mCallback18);
            this.vRec.setOnClickListener(mCallback16);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // A null station gives false here, so the icon is drawn in its not-favorite state.
            BindAdapters.setImage(this.ivAddToFavorite, stationIsFavorite);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean androidDatabindingIncludeCallbackViewmodelNotNull = false;
        MainContract.ViewModel viewModel = mViewModel;
        // Source ids match the constructor: 1 snooze, 2 add to favorite, 3 previous, 4 play tape,
        // 5 next, 6 HQ toggle, 7 record, 8 high, 9 medium, 10 low quality. An id with no case does
        // nothing, and every case skips its call while mViewModel is null.
        switch (sourceId) {
            case 1: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onSnoozeClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onSnoozeClick();
                }
                break;
            }
            // The cases appear in no numeric order; each case is picked only by the source id
            // given to its OnClickListener in the constructor.
            case 10: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onQualityChosen(Quality.LOW)
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    // Ids 8, 9 and 10 all call onQualityChosen and differ only in the Quality
                    // constant: HIGH, MEDIUM or LOW.
                    viewModel.onQualityChosen(net.garvedex.radiotape.data.pipeline.player_actions.Quality.LOW);
                }
                break;
            }
            case 7: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onRecordClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onRecordClick();
                }
                break;
            }
            case 5: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onNextClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onNextClick();
                }
                break;
            }
            case 4: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onPlayClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onPlayClick();
                }
                break;
            }
            case 3: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onPreviousClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onPreviousClick();
                }
                break;
            }
            case 6: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onQualityClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onQualityClick();
                }
                break;
            }
            case 9: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onQualityChosen(Quality.MEDIUM)
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onQualityChosen(net.garvedex.radiotape.data.pipeline.player_actions.Quality.MEDIUM);
                }
                break;
            }
            case 2: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onAddToFavoriteClick()
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onAddToFavoriteClick();
                }
                break;
            }
            case 8: {
                // viewModel != null

                androidDatabindingIncludeCallbackViewmodelNotNull = viewModel != null;
                // viewModel.onQualityChosen(Quality.HIGH)
                if (androidDatabindingIncludeCallbackViewmodelNotNull) {
                    viewModel.onQualityChosen(net.garvedex.radiotape.data.pipeline.player_actions.Quality.HIGH);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload below takes an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the returned
        // binding's root is not yet added to it.
        return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, net.garvedex.radiotape.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout parameters from a container are applied before
        // bind checks the tag and builds the binding.
        return bind(inflater.inflate(net.garvedex.radiotape.R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other view, or one with a null tag,
        // throws a RuntimeException instead of being bound with wrong casts.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): station
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
