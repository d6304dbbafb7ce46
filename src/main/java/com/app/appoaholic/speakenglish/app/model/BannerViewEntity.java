package com.app.appoaholic.speakenglish.app.model;

/**
 * A dashboard banner read from the Realtime Database: the image to show and the page a tap opens.
 */
public class BannerViewEntity {

    private String imageUrl;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
