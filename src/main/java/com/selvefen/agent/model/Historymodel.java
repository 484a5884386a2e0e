/*
 * A plain data holder for one withdraw history row: six text fields, each with a getter and a
 * setter, and no checks or conversion between them.
 */
package com.selvefen.agent.model;

/** One withdraw history row of widrowhistory.php, as HistoryAdapter shows it. */
public class Historymodel {
    /**
     * Each field is null until its setter runs and then holds the text exactly as given; coin and
     * taka are never parsed as numbers here.
     */
    private String coin, date, methord, status, taka, trxid;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMethord() {
        return methord;
    }

    public void setMethord(String methord) {
        this.methord = methord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaka() {
        return taka;
    }

    public void setTaka(String taka) {
        this.taka = taka;
    }

    public String getTrxid() {
        return trxid;
    }

    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }
}
