package com.selvefen.agent.model;

/** One lottery result: its three prizes, the draw time and a logo path. */
public class ResultModel {
    private String lotteryname, firstname, fristprize, secondname, secondprize, threedname, threeprize, time, logo;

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

    public String getFristprize() {
        return fristprize;
    }

    public void setFristprize(String fristprize) {
        this.fristprize = fristprize;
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

    public String getThreedname() {
        return threedname;
    }

    public void setThreedname(String threedname) {
        this.threedname = threedname;
    }

    public String getThreeprize() {
        return threeprize;
    }

    public void setThreeprize(String threeprize) {
        this.threeprize = threeprize;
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
