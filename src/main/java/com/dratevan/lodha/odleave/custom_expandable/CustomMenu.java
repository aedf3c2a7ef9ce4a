/*
 * Holds a row's swipe-menu items in the order they are added, along with the context that
 * CustomMenuView uses to build one button per item; the view walks this list once, in its
 * constructor.
 */
package com.dratevan.lodha.odleave.custom_expandable;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a row's swipe menu, in the order added.
 */
public class CustomMenu {

    private final Context context;
    private final List<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();

    public CustomMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(CustomMenuItem item) {
        menuItems.add(item);
    }

    public List<CustomMenuItem> getMenuItems() {
        // The list itself is returned, not a copy. Items added after a CustomMenuView is built
        // still land here, but they get no button in that view.
        return menuItems;
    }
}
