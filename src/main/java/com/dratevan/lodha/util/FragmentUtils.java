package com.dratevan.lodha.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentUtils {

    /**
     * Returns parent fragment or activity of given fragment.
     *
     * @param <T> the object type
     * @return parent fragment or activity of given fragment, null otherwise.
     */
    @Nullable
    public static <T> T getParent(@NonNull Fragment fragment, @NonNull Class<T> type) {
        T parent = null;

        // A matching parent fragment takes priority over a matching activity. isInstance is false
        // for null, so a fragment with neither parent returns null.
        Fragment parentFragment = fragment.getParentFragment();
        if (type.isInstance(parentFragment)) {
            parent = type.cast(parentFragment);
        } else {
            FragmentActivity parentActivity = fragment.getActivity();
            if (type.isInstance(parentActivity)) {
                parent = type.cast(parentActivity);
            }
        }
        return parent;
    }

}
