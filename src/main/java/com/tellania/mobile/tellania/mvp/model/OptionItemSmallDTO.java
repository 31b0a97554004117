package com.tellania.mobile.tellania.mvp.model;

import java.io.Serializable;

/**
 * One camera option, such as code "archive_type" with value 0 (no archive) or 1.
 */
public class OptionItemSmallDTO implements Serializable {
    private static final long serialVersionUID = -2356703362135811092L;
    private String code;
    private int value;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public int getValue() {
        return value;
    }

    public void setValue(final int value) {
        this.value = value;
    }
}
