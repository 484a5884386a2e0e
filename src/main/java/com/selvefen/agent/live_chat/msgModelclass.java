/*
 * Plain holder of five fields with a getter and setter for each; nothing checks or converts
 * values.
 */
package com.selvefen.agent.live_chat;

/** One chat message as stored under messages/<uid>/<push key>. */
public class msgModelclass {
    String message;
    String reciverId;
    String senderid;
    String timeStamp;
    int senditem;

    /**
     * An empty constructor lets class-based mappers create the object before filling it through
     * the setters.
     */
    public msgModelclass() {
    }

    public msgModelclass(String message, String reciverId, String senderid, String timeStamp, int senditem) {
        this.message = message;
        this.reciverId = reciverId;
        this.senderid = senderid;
        this.timeStamp = timeStamp;
        this.senditem = senditem;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReciverId() {
        return reciverId;
    }

    public void setReciverId(String reciverId) {
        this.reciverId = reciverId;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * messagesAdpter picks the layout from senderid, not from this value.
     */
    public int getSenditem() {
        return senditem;
    }

    public void setSenditem(int senditem) {
        this.senditem = senditem;
    }
}
