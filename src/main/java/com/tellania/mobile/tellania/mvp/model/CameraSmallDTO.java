/*
 * Serializable camera summary with plain getters and setters and no validation. Some fields start
 * with defaults: enabled and ptz are false, status is 0, active is true, info is a new CameraInfo
 * and additionalUserMail is an empty list. The id, name, key, coordinatesMap and options fields
 * start null, and the two primitive flags, enabledEmbeddedVideo and enabledPublicUrl, start false.
 */
package com.tellania.mobile.tellania.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraSmallDTO implements Serializable {
    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -8676518633427403403L;
    private Long id;
    private String name;
    private String key;
    /**
     * Enabled is a boxed Boolean that defaults to false. setEnabled(null) is accepted, and
     * getEnabled then returns null, which throws a NullPointerException if a caller unboxes it.
     */
    private Boolean enabled = false;
    private String coordinatesMap;
    /**
     * Status is a boxed Integer that defaults to 0 but can be set to null through setStatus.
     */
    private Integer status = 0;
    private boolean ptz = false;
    /**
     * This object is created eagerly, so getInfo stays non-null unless setInfo is given null.
     */
    private CameraInfo info = new CameraInfo();
    private boolean active = true;
    private List<OptionItemSmallDTO> options;
    private boolean enabledEmbeddedVideo;
    private boolean enabledPublicUrl;
    /**
     * Starts as an empty ArrayList that callers may add to through the getter, and the setter
     * replaces the reference rather than copying the list.
     */
    private List<String> additionalUserMail = new ArrayList<>();

    public List<String> getAdditionalUserMail() {
        return additionalUserMail;
    }

    public void setAdditionalUserMail(List<String> additionalUserMail) {
        this.additionalUserMail = additionalUserMail;
    }

    public boolean isPtz() {
        return ptz;
    }

    public void setPtz(final boolean isPtz) {
        this.ptz = isPtz;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

    public String getCoordinatesMap() {
        return coordinatesMap;
    }

    public void setCoordinatesMap(final String coordinatesMap) {
        this.coordinatesMap = coordinatesMap;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public CameraInfo getInfo() {
        return info;
    }

    public void setInfo(final CameraInfo info) {
        this.info = info;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public List<OptionItemSmallDTO> getOptions() {
        return options;
    }

    public void setOptions(final List<OptionItemSmallDTO> options) {
        this.options = options;
    }

    public boolean isEnabledEmbeddedVideo() {
        return enabledEmbeddedVideo;
    }

    public void setEnabledEmbeddedVideo(boolean enabledEmbeddedVideo) {
        this.enabledEmbeddedVideo = enabledEmbeddedVideo;
    }

    public boolean isEnabledPublicUrl() {
        return enabledPublicUrl;
    }

    public void setEnabledPublicUrl(boolean enabledPublicUrl) {
        this.enabledPublicUrl = enabledPublicUrl;
    }
}
