package com.tellania.mobile.tellania.mvp.model;

/**
 * Body of every server answer: success tells whether the server did what was asked, and data is
 * what it sent back, as Jackson reads it: a map, a list, a Boolean, a String or a number.
 */
public class BackendData {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
