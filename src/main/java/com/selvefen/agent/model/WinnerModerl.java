/*
 * A mutable holder for one winner row with six text fields. Every field has a setter, and five
 * have getters; usercurr can be set but has no getter.
 */
package com.selvefen.agent.model;

/** One winner row of winnerlist.php. */
public class WinnerModerl {
    /**
     * All values stay exactly as set. The coin amount is not parsed, and userid is not checked
     * against anything.
     */
    private String coin, gametype, lotteryname, winnername, userid, usercurr;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getLotteryname() {
        return lotteryname;
    }

    public void setLotteryname(String lotteryname) {
        this.lotteryname = lotteryname;
    }

    public String getWinnername() {
        return winnername;
    }

    public void setWinnername(String winnername) {
        this.winnername = winnername;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsercurr(String usercurr) {
        this.usercurr = usercurr;
    }
}
