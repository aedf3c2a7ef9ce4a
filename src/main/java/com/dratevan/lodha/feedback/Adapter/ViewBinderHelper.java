/*
 * Remembers by data id which swipe rows are open, so a recycled SwipeRevealLayout is put back in
 * the right state whenever bind gives it a new id. The layouts map ties each id to the view now
 * showing it. The listener that bind installs keeps openIds in step with the user's swipes, and
 * closeLayout reaches views through that map.
 */
package com.dratevan.lodha.feedback.Adapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open or closed state of recycled swipe rows by an id of each row's data.
 */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<String, SwipeRevealLayout>();
    private final Set<String> openIds = new HashSet<String>();
    private boolean openOnlyOne;

    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled view may still be mapped under its old id. Dropping that entry first keeps
        // one id per layout, so closeLayout on the old id no longer touches a view that now shows
        // other data.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                // The view may have been rebound to another id since, so only the current holder
                // of this id may mark it closed.
                if (layouts.get(id) == layout) {
                    openIds.remove(id);
                }
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                if (openOnlyOne) {
                    // Iterates over a copy because closeLayout removes entries from openIds, which
                    // would break iteration of the live set.
                    for (String other : new HashSet<String>(openIds)) {
                        closeLayout(other);
                    }
                }
                openIds.add(id);
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
            }
        });
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}
