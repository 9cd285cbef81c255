/*
 * Stores a question and answer plus an open flag that starts false.
 */
package it.dorberia.model;

public class Faq {
    public String question;
    public String answer;
    public boolean open;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
