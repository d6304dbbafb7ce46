package com.app.appoaholic.speakenglish.app.model;

/**
 * One entry of countries.json, also stored in the excluded-countries list. The field names are
 * the JSON keys.
 */
public class CountryEntity {

    private String name;
    private String code;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
