/*
 * Shows a list of configuration entries as clickable cards, with each card's text taken from the
 * entry's configuration value. Binding sets the text and then attaches a click listener that
 * passes the entry back to the IOnItemClickListener given at construction. The screen that
 * supplies the listener therefore decides what a tap does.
 */
package com.dratevan.lodha.feedback.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.configuration.ConfigurationBO;
import com.dratevan.lodha.configuration.IConfiguration;
import com.dratevan.lodha.feedback.model.IOnItemClickListener;

import java.util.List;

public class CongratulatoryMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<IConfiguration> congratulatorMessageModelList;
    private IOnItemClickListener listener;

    public CongratulatoryMessageAdapter(Context mContext, List<IConfiguration> congratulatorMessageModelList, IOnItemClickListener listener) {
        this.mContext = mContext;
        this.congratulatorMessageModelList = congratulatorMessageModelList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.congo_pager_itemcell, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyHeaderViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Casts each IConfiguration to ConfigurationBO to read its value, so every element of the
        // list must be a ConfigurationBO or binding throws ClassCastException.
        ConfigurationBO model = (ConfigurationBO) congratulatorMessageModelList.get(holder.getAdapterPosition());
        final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;
        viewHolder.tvMessage.setText(model.getConfigurationValue());
        // Rebinding replaces the card's click listener, so a recycled card reports the entry it
        // now shows.
        viewHolder.bind(congratulatorMessageModelList.get(position), listener);
    }

    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMessage;
        public CardView card_view;


        public MyHeaderViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tvMessage);
            card_view = view.findViewById(R.id.card_view);
        }

        /**
         * Creates a new anonymous listener on each bind, capturing the entry and the listener as
         * final values.
         */
        public void bind(final IConfiguration iConfiguration, final IOnItemClickListener listener) {

            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(iConfiguration);
                }
            });
        }
    }

    /**
     * Counts the caller's list by reference, so changes to it need a notify call.
     */
    @Override
    public int getItemCount() {
        return congratulatorMessageModelList.size();
    }


}
