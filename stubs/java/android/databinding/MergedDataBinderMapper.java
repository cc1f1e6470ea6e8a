// Stand-in for the Android data binding runtime (android.databinding, support-library era, library 3.1+), whose
// library/adapters AARs are not served by Maven Central.
package android.databinding;

import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's mapper: asks each module mapper in turn, with each mapper's dependencies added once. The module mappers
 * are the modules' generated DataBinderMapperImpl classes, found by name (the list the build would generate).
 */
class MergedDataBinderMapper extends DataBinderMapper {

    private static final String[] MODULE_MAPPERS = {"com.lanvazo.DataBinderMapperImpl"};

    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    MergedDataBinderMapper() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).newInstance());
            } catch (Exception e) {
                // A mapper that cannot be loaded is only logged and skipped, so with none loaded
                // every lookup returns null or 0; the library instead adds its generated mappers
                // directly, with no lookup by name.
                Log.w("DataBinding", "mapper " + name + " not loaded", e);
            }
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : mMappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int id = mapper.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
