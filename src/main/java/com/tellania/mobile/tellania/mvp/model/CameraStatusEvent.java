/*
 * Holds one camera status change with the camera's id and name and when it happened. It also
 * offers a comparator that orders such events by date.
 */
package com.tellania.mobile.tellania.mvp.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * A camera's status changed at date: status 0 offline, 1 online, 2 request, as in CameraSmallDTO.
 */
public class CameraStatusEvent implements Serializable {
    private static final long serialVersionUID = 7460377812913620471L;
    private Long camId;
    private String camName;
    /**
     * The code indexes StatusAdapter's icons, so it must be 0, 1 or 2.
     */
    private Integer status;
    private Date date;

    public Long getCamId() {
        return camId;
    }

    public void setCamId(final Long camId) {
        this.camId = camId;
    }

    public String getCamName() {
        return camName;
    }

    public void setCamName(final String camName) {
        this.camName = camName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * DATE calls compareTo on both dates, so every event it sorts needs a date. For example,
     * events at 10:00 and 11:00 sort as 11:00, then 10:00.
     */
    public static class Comparators {
        /**
         * Newest first, as the server pages them.
         */
        public static final Comparator<CameraStatusEvent> DATE = (first, second) -> second.getDate().compareTo(first.getDate());
    }
}
