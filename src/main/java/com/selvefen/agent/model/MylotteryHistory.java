/*
 * Holds one bet record as twenty numbered slots, each made of a number, its coin stake and its
 * ramcoin stake, plus four summary fields: totalcoin, time, type and lotteryname. Every field has
 * a setter. Getters exist for slots 1 to 7 and for the four summary fields. Slot n of each group
 * belongs together, so a reader pairs numberN with coinN and ramcoinN by index. The class holds no
 * logic: values go in and out as the text given.
 */
package com.selvefen.agent.model;

/** One of the user's lottery bets: up to 20 numbers with their straight (coin) and rumble (ramcoin) stakes. */
public class MylotteryHistory {
    /**
     * There are 64 fields, 20 per slot group plus the four summary fields, and all of them start
     * null. A slot whose setters are never called stays null, which is how an unused line among
     * the twenty shows to a reader.
     */
    private String coin1, coin2, coin3, coin4, coin5, coin6, coin7, coin8, coin9, coin10, coin11, coin12, coin13, coin14, coin15, coin16, coin17, coin18, coin19, coin20, number1, number2, number3, number4, number5, number6, number7, number8, number9, number10, number11, number12, number13, number14, number15, number16, number17, number18, number19, number20, ramcoin1, ramcoin2, ramcoin3, ramcoin4, ramcoin5, ramcoin6, ramcoin7, ramcoin8, ramcoin9, ramcoin10, ramcoin11, ramcoin12, ramcoin13, ramcoin14, ramcoin15, ramcoin16, ramcoin17, ramcoin18, ramcoin19, ramcoin20, totalcoin, time, type, lotteryname;

    /**
     * Slot 1 is the first bet line: coin1 is the straight stake placed on number1, and ramcoin1 is
     * the rumble stake on that same number.
     */
    public String getCoin1() {
        return coin1;
    }

    /**
     * Setting coinN does not touch numberN or ramcoinN, so a caller filling a line must call all
     * three setters with the same index.
     */
    public void setCoin1(String coin1) {
        this.coin1 = coin1;
    }

    public String getCoin2() {
        return coin2;
    }

    public void setCoin2(String coin2) {
        this.coin2 = coin2;
    }

    public String getCoin3() {
        return coin3;
    }

    public void setCoin3(String coin3) {
        this.coin3 = coin3;
    }

    public String getCoin4() {
        return coin4;
    }

    public void setCoin4(String coin4) {
        this.coin4 = coin4;
    }

    public String getCoin5() {
        return coin5;
    }

    public void setCoin5(String coin5) {
        this.coin5 = coin5;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getCoin7() {
        return coin7;
    }

    public void setCoin7(String coin7) {
        this.coin7 = coin7;
    }

    /**
     * From slot 8 on, the coin values can be written through setters, but this class offers no
     * getter to read them back.
     */
    public void setCoin8(String coin8) {
        this.coin8 = coin8;
    }

    public void setCoin9(String coin9) {
        this.coin9 = coin9;
    }

    public void setCoin10(String coin10) {
        this.coin10 = coin10;
    }

    public void setCoin11(String coin11) {
        this.coin11 = coin11;
    }

    public void setCoin12(String coin12) {
        this.coin12 = coin12;
    }

    public void setCoin13(String coin13) {
        this.coin13 = coin13;
    }

    public void setCoin14(String coin14) {
        this.coin14 = coin14;
    }

    public void setCoin15(String coin15) {
        this.coin15 = coin15;
    }

    public void setCoin16(String coin16) {
        this.coin16 = coin16;
    }

    public void setCoin17(String coin17) {
        this.coin17 = coin17;
    }

    public void setCoin18(String coin18) {
        this.coin18 = coin18;
    }

    public void setCoin19(String coin19) {
        this.coin19 = coin19;
    }

    public void setCoin20(String coin20) {
        this.coin20 = coin20;
    }

    /**
     * Numbers stay as text, so a bet such as "07" keeps its leading zero, which parsing it to an
     * int would lose.
     */
    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getNumber3() {
        return number3;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    public String getNumber4() {
        return number4;
    }

    public void setNumber4(String number4) {
        this.number4 = number4;
    }

    public String getNumber5() {
        return number5;
    }

    public void setNumber5(String number5) {
        this.number5 = number5;
    }

    public String getNumber6() {
        return number6;
    }

    public void setNumber6(String number6) {
        this.number6 = number6;
    }

    public String getNumber7() {
        return number7;
    }

    public void setNumber7(String number7) {
        this.number7 = number7;
    }

    /**
     * As with the coins, numbers from slot 8 on have setters only, with no matching getter in this
     * class.
     */
    public void setNumber8(String number8) {
        this.number8 = number8;
    }

    public void setNumber9(String number9) {
        this.number9 = number9;
    }

    public void setNumber10(String number10) {
        this.number10 = number10;
    }

    public void setNumber11(String number11) {
        this.number11 = number11;
    }

    public void setNumber12(String number12) {
        this.number12 = number12;
    }

    public void setNumber13(String number13) {
        this.number13 = number13;
    }

    public void setNumber14(String number14) {
        this.number14 = number14;
    }

    public void setNumber15(String number15) {
        this.number15 = number15;
    }

    public void setNumber16(String number16) {
        this.number16 = number16;
    }

    public void setNumber17(String number17) {
        this.number17 = number17;
    }

    public void setNumber18(String number18) {
        this.number18 = number18;
    }

    public void setNumber19(String number19) {
        this.number19 = number19;
    }

    public void setNumber20(String number20) {
        this.number20 = number20;
    }

    /**
     * ramcoinN is the rumble stake on numberN, kept separate from the straight stake coinN of the
     * same line.
     */
    public String getRamcoin1() {
        return ramcoin1;
    }

    public void setRamcoin1(String ramcoin1) {
        this.ramcoin1 = ramcoin1;
    }

    public String getRamcoin2() {
        return ramcoin2;
    }

    public void setRamcoin2(String ramcoin2) {
        this.ramcoin2 = ramcoin2;
    }

    public String getRamcoin3() {
        return ramcoin3;
    }

    public void setRamcoin3(String ramcoin3) {
        this.ramcoin3 = ramcoin3;
    }

    public String getRamcoin4() {
        return ramcoin4;
    }

    public void setRamcoin4(String ramcoin4) {
        this.ramcoin4 = ramcoin4;
    }

    public String getRamcoin5() {
        return ramcoin5;
    }

    public void setRamcoin5(String ramcoin5) {
        this.ramcoin5 = ramcoin5;
    }

    public String getRamcoin6() {
        return ramcoin6;
    }

    public void setRamcoin6(String ramcoin6) {
        this.ramcoin6 = ramcoin6;
    }

    public String getRamcoin7() {
        return ramcoin7;
    }

    public void setRamcoin7(String ramcoin7) {
        this.ramcoin7 = ramcoin7;
    }

    /**
     * Rumble stakes from slot 8 on have setters only, like the other two groups.
     */
    public void setRamcoin8(String ramcoin8) {
        this.ramcoin8 = ramcoin8;
    }

    public void setRamcoin9(String ramcoin9) {
        this.ramcoin9 = ramcoin9;
    }

    public void setRamcoin10(String ramcoin10) {
        this.ramcoin10 = ramcoin10;
    }

    public void setRamcoin11(String ramcoin11) {
        this.ramcoin11 = ramcoin11;
    }

    public void setRamcoin12(String ramcoin12) {
        this.ramcoin12 = ramcoin12;
    }

    public void setRamcoin13(String ramcoin13) {
        this.ramcoin13 = ramcoin13;
    }

    public void setRamcoin14(String ramcoin14) {
        this.ramcoin14 = ramcoin14;
    }

    public void setRamcoin15(String ramcoin15) {
        this.ramcoin15 = ramcoin15;
    }

    public void setRamcoin16(String ramcoin16) {
        this.ramcoin16 = ramcoin16;
    }

    public void setRamcoin17(String ramcoin17) {
        this.ramcoin17 = ramcoin17;
    }

    public void setRamcoin18(String ramcoin18) {
        this.ramcoin18 = ramcoin18;
    }

    public void setRamcoin19(String ramcoin19) {
        this.ramcoin19 = ramcoin19;
    }

    public void setRamcoin20(String ramcoin20) {
        this.ramcoin20 = ramcoin20;
    }

    /**
     * totalcoin is stored exactly as given. Nothing here checks it against the slots, so coin1
     * "10" and ramcoin1 "5" do not make it "15" by themselves.
     */
    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    /**
     * time is free text and is neither parsed nor validated.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * type is stored as given, and no set of allowed values is enforced.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * lotteryname names the lottery the bet belongs to, and it is kept as plain text.
     */
    public String getLotteryname() {
        return lotteryname;
    }

    public void setLotteryname(String lotteryname) {
        this.lotteryname = lotteryname;
    }
}
