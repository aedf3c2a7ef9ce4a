/*
 * Shows a popup of text, fetched from the leave facade, below an anchor view and lets callers
 * check or close it. The one PopupWindow is built in the constructor and reused. Each showToolTip
 * call builds a fresh TextView and swaps it in as the popup's content.
 */
package com.dratevan.lodha.reports.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;

/**
 * The spider graph's explanation (the configured description), shown below the info icon.
 */
public class TooltipWindow {

    private final Context context;
    private final PopupWindow popup;

    public TooltipWindow(Context context) {
        this.context = context;
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup close it.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public boolean isTooltipShown() {
        return popup.isShowing();
    }

    public void showToolTip(View anchor) {
        TextView text = new TextView(context);
        // Padding is 12dp converted to pixels: density 2.0 gives 24 px, and the cast truncates, so
        // density 1.5 gives 18 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.BLACK);
        // The text is read from the container's "leaveFacade" bean on every show, so it reflects
        // the description at that moment; the cast fails if that bean is not an ILeaveFacade.
        text.setText(((ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context)).getSpiderDescription());
        popup.setContentView(text);
        // Places the popup at the anchor's bottom-left corner.
        popup.showAsDropDown(anchor);
    }

    public void dismissTooltip() {
        popup.dismiss();
    }
}
