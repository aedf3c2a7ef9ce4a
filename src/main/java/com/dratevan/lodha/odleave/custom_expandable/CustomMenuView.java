/*
 * Builds one centred TextView per menu item, in list order, each with the item's background,
 * title, size, colour, optional top icon and pixel width. Each view's id is set to its item's
 * index, and the view listens for its own clicks. A click is passed on only when a listener is
 * set, the owning CustomMenuLayout has attached itself and that row's menu is open. The group and
 * child positions are worked out from the list at click time rather than stored.
 */
package com.dratevan.lodha.odleave.custom_expandable;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row's swipe menu: one view per menu item, in order; a click on one while the row is open is reported with the
 * row's group and child position.
 */
public class CustomMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * index is the clicked item's position in menu's item list, which is taken from the button's
     * view id.
     */
    public interface OnSwipeItemClickListener {
        void onItemClick(CustomMenuView view, CustomMenu menu, int index, int groupPosition, int childPosition);
    }

    private final CustomMenu menu;
    private final CustomExpandableListView listView;
    private CustomMenuLayout layout;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    public CustomMenuView(CustomMenu menu, CustomExpandableListView listView) {
        super(menu.getContext());
        this.menu = menu;
        this.listView = listView;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            CustomMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            // The id is what onClick reports as the index, so the first item's button has id 0,
            // the second 1, and so on.
            button.setId(i);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getIcon() != 0) {
                // The icon goes in the top slot, above the title text.
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
            }
            button.setOnClickListener(this);
            addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Package-private; the CustomMenuLayout constructor calls it. Until then, clicks are ignored
     * and closeMenu does nothing.
     */
    void setLayout(CustomMenuLayout layout) {
        this.layout = layout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        onSwipeItemClickListener = listener;
    }

    public void closeMenu() {
        if (layout != null) {
            layout.closeMenu();
        }
    }

    @Override
    public void onClick(View view) {
        // With the menu closed, its buttons sit hidden under the content, so a click is dropped.
        if (onSwipeItemClickListener == null || layout == null || !layout.isOpen()) {
            return;
        }
        // The row's flat position comes from getPositionForView, and getExpandableListPosition
        // turns it into a packed value. Because this is read at click time, a recycled row reports
        // where it is now; for a group row, getPackedPositionChild gives -1.
        long packed = listView.getExpandableListPosition(listView.getPositionForView(layout));
        onSwipeItemClickListener.onItemClick(this, menu, view.getId(),
                ExpandableListView.getPackedPositionGroup(packed), ExpandableListView.getPackedPositionChild(packed));
    }
}
