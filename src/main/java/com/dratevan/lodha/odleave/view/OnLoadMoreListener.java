/*
 * Callback with a single no-argument method for requests to load more items.
 */
package com.dratevan.lodha.odleave.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
