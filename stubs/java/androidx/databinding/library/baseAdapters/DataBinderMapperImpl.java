// Stand-in for the AndroidX data binding adapters library (androidx.databinding:databinding-adapters):
// its mapper, which owns no layouts and knows only the BR ids.
package androidx.databinding.library.baseAdapters;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Owns no layouts, so binder lookups give null and tag lookups 0; BR ids are named from a static
 * table, and an unknown id gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.entry, "entry");
        BR_NAMES.put(BR.eventImpl, "eventImpl");
        BR_NAMES.put(BR.desp, "desp");
        BR_NAMES.put(BR.nimUserInfo, "nimUserInfo");
        BR_NAMES.put(BR.adapter, "adapter");
        BR_NAMES.put(BR.imMessage, "imMessage");
        BR_NAMES.put(BR.recentContact, "recentContact");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }
}
