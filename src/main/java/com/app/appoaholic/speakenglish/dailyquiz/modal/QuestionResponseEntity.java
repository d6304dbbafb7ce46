/*
 * Holds one quiz-status response: a message, a numeric stat, a player list and question details,
 * each behind a plain getter and setter. QuizDashboardFragment receives it from the API call,
 * shows the message, picks a layout from questionStat, hands playerList to the winner adapter and
 * passes the whole object on to QuizFragment.
 */
package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;
import java.util.List;

public class QuestionResponseEntity implements Serializable {
    private String message;
    /**
     * The dashboard reads this as an int and handles 1 through 6; any other value leaves all three
     * of its layouts hidden.
     */
    private long questionStat;
    /**
     * May be null; the dashboard checks for that before it passes the list to the adapter.
     */
    private List<PlayerEntity> playerList;
    private QuestionEntity questionDetail;

    public String getMessage() {
        return message;
    }

    public List<PlayerEntity> getPlayerList() {
        return playerList;
    }

    public QuestionEntity getQuestionDetail() {
        return questionDetail;
    }

    public long getQuestionStat() {
        return questionStat;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayerList(List<PlayerEntity> playerList) {
        this.playerList = playerList;
    }

    public void setQuestionDetail(QuestionEntity questionDetail) {
        this.questionDetail = questionDetail;
    }

    public void setQuestionStat(long questionStat) {
        this.questionStat = questionStat;
    }
}
