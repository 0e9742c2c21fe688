/*
 * Builds the list of filter choices from CameraView's Filters enum and makes filter instances from
 * their keys.
 */
package com.syderia.camera.common;

import android.content.res.Resources;

import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.syderia.camera.R;
import com.syderia.camera.entitys.FilterEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterProvide {
    /** CameraView's filters, no filter first, each with drawable filter_<name>. */
    public static List<FilterEntity> getFilterAll() {
        Resources resources = App.myContext.getResources();
        String[] names = resources.getStringArray(R.array.filter_names);
        List<FilterEntity> list = new ArrayList<>();
        for (Filters filter : Filters.values()) {
            int img = resources.getIdentifier("filter_" + filter.name().toLowerCase(Locale.ROOT), "drawable",
                    App.myContext.getPackageName());
            // The names array is indexed by each filter's ordinal, so filter_names needs at least
            // one entry per enum constant, in enum order. getIdentifier gives 0 when no matching
            // drawable exists.
            list.add(new FilterEntity(names[filter.ordinal()], img, filter));
        }
        return list;
    }

    public static Filter getFilter(Filters key) {
        // Each call creates a new Filter for the key.
        return key.newInstance();
    }
}
