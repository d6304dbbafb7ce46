package com.app.appoaholic.speakenglish.app.model;

/**
 * A titled text, from englishtips.json (keys title, desc) or built from a feedback document.
 */
public class EnglishTipsEntity {

    private String id;
    private String title;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
