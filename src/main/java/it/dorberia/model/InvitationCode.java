/*
 * Holds an invitation code with the text, link and explanation that go with it, as public fields
 * also reachable through plain getters and setters; nothing here checks or formats the values.
 */
package it.dorberia.model;

public class InvitationCode {
    public String invitation_text;
    public String invitation_url;
    public String code;
    public String explanation_text;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExplanation_text() {
        return explanation_text;
    }

    public void setExplanation_text(String explanation_text) {
        this.explanation_text = explanation_text;
    }

    public String getInvitation_text() {
        return invitation_text;
    }

    public void setInvitation_text(String invitation_text) {
        this.invitation_text = invitation_text;
    }

    public String getInvitation_url() {
        return invitation_url;
    }

    public void setInvitation_url(String invitation_url) {
        this.invitation_url = invitation_url;
    }
}
