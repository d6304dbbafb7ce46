/*
 * Process-wide holder for one call request: getInstance lazily creates the single shared object,
 * whose setters fill an ID plus fields S, G and N that callers read back.
 */
package com.app.appoaholic.speakenglish.app.model;

public class CallRequestEntity {

    private static CallRequestEntity instance;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;
    private int S;
    private String G;
    private String N;

    private CallRequestEntity() {

    }

    public static CallRequestEntity getInstance() {
        if (instance == null) {
            instance = new CallRequestEntity();
        }
        return instance;
    }

    /**
     * Though an instance method, it resets the static holder. The next getInstance returns a fresh
     * empty object, while references already held keep the old values.
     */
    public void clearInstance() {
        instance = null;
    }

    public String getG() {
        return G;
    }

    public void setG(String G) {
        this.G = G;
    }

    public String getN() {
        return N;
    }

    public void setN(String N) {
        this.N = N;
    }

    public int getS() {
        return S;
    }

    public void setS(int S) {
        this.S = S;
    }
}
