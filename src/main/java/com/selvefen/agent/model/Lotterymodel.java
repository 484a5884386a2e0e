/*
 * A mutable holder for one lottery's seven fields, all kept as text with a getter and setter each;
 * nothing links or checks the values.
 */
package com.selvefen.agent.model;

/** One lottery: its end date ("yyyy-MM-ddTHH:mm"), prize image, message and the minutes before the end when betting closes (uptime). */
public class Lotterymodel {
    /**
     * Nothing is parsed here, so a caller that needs the betting close time must parse date itself
     * and subtract uptime minutes, for example an end of 20:00 with uptime "15" closes at 19:45.
     */
    private String id, name, date, prize, massage, uptime, type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
