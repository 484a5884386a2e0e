/*
 * Data holder for one draw's result. It keeps a name and a prize for each of three ranks, plus the
 * lottery name, the draw time and a logo path, all as text with a getter and setter each.
 */
package com.selvefen.agent.model;

/** One lottery result: its three prizes, the draw time and a logo path. */
public class ResultModel {
    /**
     * The ranks are pairs: firstname with firstprize, secondname with secondprize, and thirdname
     * with thirdprize. Setting one side of a pair leaves the other side unchanged, so a caller
     * must set both. Time is text and is never parsed, and logo is a path rather than a loaded
     * image.
     */
    private String lotteryname, firstname, firstprize, secondname, secondprize, thirdname, thirdprize, time, logo;

    public String getLotteryname() {
        return lotteryname;
    }

    public void setLotteryname(String lotteryname) {
        this.lotteryname = lotteryname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFirstprize() {
        return firstprize;
    }

    public void setFirstprize(String firstprize) {
        this.firstprize = firstprize;
    }

    public String getSecondname() {
        return secondname;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public String getSecondprize() {
        return secondprize;
    }

    public void setSecondprize(String secondprize) {
        this.secondprize = secondprize;
    }

    public String getThirdname() {
        return thirdname;
    }

    public void setThirdname(String thirdname) {
        this.thirdname = thirdname;
    }

    public String getThirdprize() {
        return thirdprize;
    }

    public void setThirdprize(String thirdprize) {
        this.thirdprize = thirdprize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
