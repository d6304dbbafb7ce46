/*
 * Plain bean for one podcast: title, description, audio and conversation strings, each null until
 * set. Having no constructor, it keeps the implicit no-argument one that reflection-based mappers
 * need.
 */
package com.app.appoaholic.speakenglish.app.model;

public class PodcastEntity {

    private String title;
    private String desc;
    private String audio;
    private String conversation;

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }
}
