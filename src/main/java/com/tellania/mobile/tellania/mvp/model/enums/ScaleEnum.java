/*
 * Five zoom scales, each tied to an integer that halves from one constant to the next (1440, 720,
 * 360, 180, 90), with a lookup from integer back to constant.
 */
package com.tellania.mobile.tellania.mvp.model.enums;

public enum ScaleEnum {
    MINUTE(1440),
    HALF_MINUTE(720),
    QUARTER_MINUTE(360),
    ONE_EIGHT_MINUTE(180),
    ONE_SIXTEENTH_MINUTE(90);

    private int value;

    ScaleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; a null id or any integer not among the five, such as 100, yields
     * null.
     */
    public static ScaleEnum valueOf(Integer id) {
        if (id != null) {
            for (ScaleEnum item : ScaleEnum.values()) {
                if (item.getValue() == id) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }
}
