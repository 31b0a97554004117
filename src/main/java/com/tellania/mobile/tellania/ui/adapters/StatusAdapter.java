/*
 * Keeps one list of items and shows each as a row with a status icon and a name. Subclasses say
 * where the name and status come from. setItems replaces the list and addItems appends to it, and
 * both redraw every row. A row's click passes the row view and its current adapter position to the
 * listener.
 */
package com.tellania.mobile.tellania.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.views.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list of things with a camera status: the status icon and a name. A tap is reported
 * with the row's position.
 */
public abstract class StatusAdapter<T> extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {

    /**
     * Status 0 offline, 1 online, 2 request.
     */
    private static final int[] STATUS_ICONS = {R.drawable.offline_cam, R.drawable.online_cam, R.drawable.request_cam};

    /**
     * Owned by the adapter: the elements of callers' lists are copied in, and the lists themselves
     * are never kept.
     */
    private final List<T> items = new ArrayList<>();
    private final RecyclerItemClickListener listener;

    StatusAdapter(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract String getName(T item);

    protected abstract Integer getStatus(T item);

    public void setItems(List<T> newItems) {
        // Clearing first and then reusing addItems gives one full refresh instead of two.
        items.clear();
        addItems(newItems);
    }

    public void addItems(List<T> newItems) {
        // newItems must not be null, as addAll throws on it.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The position is read at tap time, so it follows rows that moved since binding. It can be
        // RecyclerView.NO_POSITION while the holder has no position.
        view.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = items.get(position);
        // The status is unboxed and used as an index, so it must be non-null and 0, 1 or 2; for
        // example, status 2 shows the request icon.
        holder.status.setImageResource(STATUS_ICONS[getStatus(item)]);
        holder.name.setText(getName(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView status;
        final TextView name;
        /**
         * Only EventsAdapter writes the date; other rows leave it as the layout has it.
         */
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.item_status);
            name = itemView.findViewById(R.id.item_name);
            date = itemView.findViewById(R.id.item_date);
        }
    }
}
