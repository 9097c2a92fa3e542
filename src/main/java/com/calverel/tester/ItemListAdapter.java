/*
 * Feeds a RecyclerView from a list of Item_Model rows: onCreateViewHolder inflates item_sms,
 * ViewHolder finds its count and sms TextViews once per row view, and onBindViewHolder copies one
 * item's number and text into them.
 */
package com.calverel.tester;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Binds each message to a row that shows its number and its text.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to the list show after
     * notifyDataSetChanged.
     */
    private final List<Item_Model> itemList;

    public ItemListAdapter(Context context, List<Item_Model> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sms, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item_Model item = itemList.get(position);
        // Item_Model.getItemCount returns the row number as a String, so setText takes it as text;
        // it is unrelated to the adapter's own getItemCount below.
        holder.count.setText(item.getItemCount());
        holder.sms.setText(item.getItemName());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView count;
        final TextView sms;

        ViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
            sms = itemView.findViewById(R.id.sms);
        }
    }
}
