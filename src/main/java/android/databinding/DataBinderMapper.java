package android.databinding;

import android.view.View;

/**
 * The mapper that DataBindingUtil of data binding 1.3.1 creates with {@code new}: it hands each
 * call to this module's DataBinderMapperImpl.
 */
public class DataBinderMapper {
    /** ViewDataBinding reads it: the manifest's minSdkVersion. */
    public static final int TARGET_MIN_SDK = 19;
    private DataBinderMapper mImpl;

    private DataBinderMapper impl() {
        if (mImpl == null) {
            mImpl = new DataBinderMapperImpl();
        }
        return mImpl;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return impl().getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return impl().getLayoutId(tag);
    }

    public String convertBrIdToString(int localId) {
        return impl().convertBrIdToString(localId);
    }
}
