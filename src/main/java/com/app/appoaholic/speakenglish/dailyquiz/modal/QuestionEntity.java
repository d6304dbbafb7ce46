/*
 * Holds one quiz question: an id, the question text, a list of option strings and the answer
 * string. It offers getters only; nothing in this class assigns the fields.
 */
package com.app.appoaholic.speakenglish.dailyquiz.modal;

import java.io.Serializable;
import java.util.List;

/**
 * Today's question inside QuestionResponseEntity; Serializable for the same reason.
 */
public class QuestionEntity implements Serializable {

    private String questionID;
    private String question;
    private List<String> options;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionID() {
        return questionID;
    }
}
