/*
 * Shows cameras in StatusAdapter rows, named by their name, with the icon picked from their
 * status.
 */
package com.tellania.mobile.tellania.ui.adapters;

import com.tellania.mobile.tellania.mvp.model.CameraSmallDTO;
import com.tellania.mobile.tellania.mvp.views.RecyclerItemClickListener;

/**
 * A camera row: its status and name.
 */
public class CamerasAdapter extends StatusAdapter<CameraSmallDTO> {

    public CamerasAdapter(RecyclerItemClickListener listener) {
        super(listener);
    }

    @Override
    protected String getName(CameraSmallDTO camera) {
        return camera.getName();
    }

    @Override
    protected Integer getStatus(CameraSmallDTO camera) {
        // The status must be 0, 1 or 2, as it indexes StatusAdapter's icons.
        return camera.getStatus();
    }
}
