/*
 * Plain holder for one award: a name and, for each of six categories, four strings. Every accessor
 * reads or writes one field directly, and with only the default constructor all fields start null.
 */
package com.selvefen.agent.model;

/** One award row: a name and six categories (label, straight, rumble, percentage). */
public class AwardModel {
    /**
     * Twenty-five strings: name plus cataN, cataN_stright, cataN_rumble and cataN_des for N from 1
     * to 6; all stay null until their setter runs.
     */
    private String name, cata1, cata2, cata3, cata4, cata5, cata6, cata1_stright, cata2_stright, cata3_stright, cata4_stright, cata5_stright, cata6_stright, cata1_rumble, cata2_rumble, cata3_rumble, cata4_rumble, cata5_rumble, cata6_rumble, cata1_des, cata2_des, cata3_des, cata4_des, cata5_des, cata6_des;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The six label accessors start here; each setter stores its argument as given, null included.
     */
    public String getCata1() {
        return cata1;
    }

    public void setCata1(String cata1) {
        this.cata1 = cata1;
    }

    public String getCata2() {
        return cata2;
    }

    public void setCata2(String cata2) {
        this.cata2 = cata2;
    }

    public String getCata3() {
        return cata3;
    }

    public void setCata3(String cata3) {
        this.cata3 = cata3;
    }

    public String getCata4() {
        return cata4;
    }

    public void setCata4(String cata4) {
        this.cata4 = cata4;
    }

    public String getCata5() {
        return cata5;
    }

    public void setCata5(String cata5) {
        this.cata5 = cata5;
    }

    public String getCata6() {
        return cata6;
    }

    public void setCata6(String cata6) {
        this.cata6 = cata6;
    }

    /**
     * Straight values for the six categories are kept as strings, so any arithmetic is left to the
     * caller.
     */
    public String getCata1_stright() {
        return cata1_stright;
    }

    public void setCata1_stright(String cata1_stright) {
        this.cata1_stright = cata1_stright;
    }

    public String getCata2_stright() {
        return cata2_stright;
    }

    public void setCata2_stright(String cata2_stright) {
        this.cata2_stright = cata2_stright;
    }

    public String getCata3_stright() {
        return cata3_stright;
    }

    public void setCata3_stright(String cata3_stright) {
        this.cata3_stright = cata3_stright;
    }

    public String getCata4_stright() {
        return cata4_stright;
    }

    public void setCata4_stright(String cata4_stright) {
        this.cata4_stright = cata4_stright;
    }

    public String getCata5_stright() {
        return cata5_stright;
    }

    public void setCata5_stright(String cata5_stright) {
        this.cata5_stright = cata5_stright;
    }

    public String getCata6_stright() {
        return cata6_stright;
    }

    public void setCata6_stright(String cata6_stright) {
        this.cata6_stright = cata6_stright;
    }

    /**
     * Rumble values for the six categories are likewise strings with no parsing or range check.
     */
    public String getCata1_rumble() {
        return cata1_rumble;
    }

    public void setCata1_rumble(String cata1_rumble) {
        this.cata1_rumble = cata1_rumble;
    }

    public String getCata2_rumble() {
        return cata2_rumble;
    }

    public void setCata2_rumble(String cata2_rumble) {
        this.cata2_rumble = cata2_rumble;
    }

    public String getCata3_rumble() {
        return cata3_rumble;
    }

    public void setCata3_rumble(String cata3_rumble) {
        this.cata3_rumble = cata3_rumble;
    }

    public String getCata4_rumble() {
        return cata4_rumble;
    }

    public void setCata4_rumble(String cata4_rumble) {
        this.cata4_rumble = cata4_rumble;
    }

    public String getCata5_rumble() {
        return cata5_rumble;
    }

    public void setCata5_rumble(String cata5_rumble) {
        this.cata5_rumble = cata5_rumble;
    }

    public String getCata6_rumble() {
        return cata6_rumble;
    }

    public void setCata6_rumble(String cata6_rumble) {
        this.cata6_rumble = cata6_rumble;
    }

    /**
     * The last group of six, read and written unchanged; no accessor here derives one field from
     * another.
     */
    public String getCata1_des() {
        return cata1_des;
    }

    public void setCata1_des(String cata1_des) {
        this.cata1_des = cata1_des;
    }

    public String getCata2_des() {
        return cata2_des;
    }

    public void setCata2_des(String cata2_des) {
        this.cata2_des = cata2_des;
    }

    public String getCata3_des() {
        return cata3_des;
    }

    public void setCata3_des(String cata3_des) {
        this.cata3_des = cata3_des;
    }

    public String getCata4_des() {
        return cata4_des;
    }

    public void setCata4_des(String cata4_des) {
        this.cata4_des = cata4_des;
    }

    public String getCata5_des() {
        return cata5_des;
    }

    public void setCata5_des(String cata5_des) {
        this.cata5_des = cata5_des;
    }

    public String getCata6_des() {
        return cata6_des;
    }

    /**
     * No setter returns the object, so each field is set by a separate call.
     */
    public void setCata6_des(String cata6_des) {
        this.cata6_des = cata6_des;
    }
}
