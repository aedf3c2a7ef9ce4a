/*
 * Builds a plain centred TextView for each string in the list and binds the text by position. A
 * click scrolls the RecyclerView passed in along the x axis only.
 */
package com.dratevan.lodha.util.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The numbers of a picker, one TextView each; tapping one scrolls it to the centre.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ViewHolder> {

    private final Context context;
    private final List<String> data;
    private final RecyclerView recyclerView;

    public PickerAdapter(Context context, List<String> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        // Converts 16 dp to pixels: at density 2 this gives 32 px on the sides and 16 px above and
        // below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(data.get(position));
        // The listener reads the clicked view's bounds at click time, so it stays correct after
        // the view is recycled and rebound.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls by the gap between the item's centre and the list's centre. With left
                // 300, right 400 and width 500, this is (700 - 500) / 2 = 100 px forward, which
                // moves the item's centre from 350 to 250.
                recyclerView.smoothScrollBy((view.getLeft() + view.getRight() - recyclerView.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
