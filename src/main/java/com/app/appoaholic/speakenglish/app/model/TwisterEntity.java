/*
 * Plain bean pairing a message string with an audio string, both null until set through the
 * setters.
 */
package com.app.appoaholic.speakenglish.app.model;

public class TwisterEntity {

    private String message;
    private String audio;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
