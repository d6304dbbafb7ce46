/*
 * Mutable record for one quiz player: ID, name, answer, a status flag, image URL and time taken,
 * each read and written through a plain getter and setter with no checks. QuizWinnerAdapter reads
 * only the name and the image URL when it draws a winner row.
 */
package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;

/**
 * Serializable because lists of players travel inside QuestionResponseEntity, which the dashboard
 * puts into a Bundle with putSerializable; a field added here that cannot be serialized would
 * break that.
 */
public class PlayerEntity implements Serializable {

    private String playerID;
    private String name;
    private String answer;
    private boolean status;
    private String imageUrl;
    private long timeTaken;

    public String getAnswer() {
        return answer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPlayerID() {
        return playerID;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
