/*
 * Backs a RecyclerView of address results. Each row is a HashMap whose "location name" entry fills
 * the row's TextView, and a tap passes the row's current adapter position to an optional listener.
 * The adapter holds the caller's list by reference. The caller either edits that list and calls
 * updateItems, or hands over a new list through updateBlankItems. Both redraw every row.
 */
package com.ixdetor.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.driver.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of found addresses. Each item shows its "location name", and a tap reports its position.
 */
public class PickupDropLocationAdapter extends RecyclerView.Adapter<PickupDropLocationAdapter.ViewHolder> {
    /**
     * Gets only a position, so the caller looks the row up in its own list.
     */
    public interface OnDropPickupClickListener {
        void PickupDropClick(int position);
    }

    private final Context context;
    /**
     * This is the list object the caller passed, not a copy, and each bind reads from it.
     */
    private ArrayList<HashMap<String, String>> items;
    private OnDropPickupClickListener listener;

    public PickupDropLocationAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnDropPickupClickListener(OnDropPickupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Use this after the caller has changed the shared list in place, since no new list is taken.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    public void updateBlankItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pickup_drop_location_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the "location name" key is shown. Other keys in the map are ignored here.
        holder.name.setText(items.get(position).get("location name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position at tap time, not the one bound, because rows can shift.
                    // It is RecyclerView.NO_POSITION (-1) if the row has left the list.
                    listener.PickupDropClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets text.
            name = itemView.findViewById(R.id.txt_location_name);
        }
    }
}
