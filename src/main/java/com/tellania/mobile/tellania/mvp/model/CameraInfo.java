/*
 * Holds the address of one camera's live stream, with a fixed serialVersionUID for its serialized
 * form.
 */
package com.tellania.mobile.tellania.mvp.model;

import java.io.Serializable;

/**
 * Where the camera's live stream plays from.
 */
public class CameraInfo implements Serializable {
    private static final long serialVersionUID = 5119826476409253457L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
