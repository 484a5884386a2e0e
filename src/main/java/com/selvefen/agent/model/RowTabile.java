/*
 * Data holder for one bet line, with three text fields and a getter and setter for each.
 */
package com.selvefen.agent.model;

/** One bet line: the number, its straight (strick) and rumble coins. */
public class RowTabile {
    /**
     * The number and both stakes are kept as text, and none of them is checked or parsed.
     */
    private String betnumber, strick, rumbel;

    public String getBetnumber() {
        return betnumber;
    }

    public void setBetnumber(String betnumber) {
        this.betnumber = betnumber;
    }

    public String getStrick() {
        return strick;
    }

    public void setStrick(String strick) {
        this.strick = strick;
    }

    public String getRumbel() {
        return rumbel;
    }

    public void setRumbel(String rumbel) {
        this.rumbel = rumbel;
    }
}
