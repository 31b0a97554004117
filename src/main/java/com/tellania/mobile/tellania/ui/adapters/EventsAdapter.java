/*
 * Shows camera status events as StatusAdapter rows with the icon and camera name, and adds the
 * event's date.
 */
package com.tellania.mobile.tellania.ui.adapters;

import com.tellania.mobile.tellania.mvp.model.CameraStatusEvent;
import com.tellania.mobile.tellania.mvp.utils.TimeUtils;
import com.tellania.mobile.tellania.mvp.views.RecyclerItemClickListener;

/**
 * An event row: the camera's new status, its name and when it happened.
 */
public class EventsAdapter extends StatusAdapter<CameraStatusEvent> {

    public EventsAdapter(RecyclerItemClickListener listener) {
        super(listener);
    }

    @Override
    protected String getName(CameraStatusEvent event) {
        return event.getCamName();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base binding runs first. The date is then formatted as day, month, year, hours and
        // minutes in the device's time zone, and it must not be null.
        holder.date.setText(TimeUtils.dateToString(getItem(position).getDate()));
    }

    @Override
    protected Integer getStatus(CameraStatusEvent event) {
        return event.getStatus();
    }
}
