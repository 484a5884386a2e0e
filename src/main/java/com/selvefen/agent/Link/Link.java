package com.selvefen.agent.Link;

public class  Link {
    public static String BASEURL = System.getProperty("selvefen.baseurl", "https://backend.example/skillbulder/");//base link, set to the backend stand-in by runs and tests
    public static String IMAGEURL = System.getProperty("selvefen.imageurl", "https://backend.example/");//image link, set to the backend stand-in by runs and tests
    public static String APPUSERDATA = BASEURL+"appuserdata.php";// get user data
    public static String GET_USERDATA = BASEURL+"get_user.php";// get user datta
    public static String GET_POPUP = BASEURL+"get_popup.php";// get popup
    public static String GET_COIN = BASEURL+"coin.php";// get coin
    public static String GET_SELE = BASEURL+"get_coin.php";// get coin sell
    public static String SET_ORDER = BASEURL+"set_order.php";// set order
    public static String GET_PURCHESS = BASEURL+"purchesshistory.php";// get purchess history
    public static String SET_WIDROW = BASEURL+"widrow.php";// set widrow request
    public static String GET_WIDROW_HISTORY =  BASEURL+"widrowhistory.php";// get widrow history
    public static String GET_LINK =  BASEURL+"get_gametip.php";// get game tip link
    public static String GET_LOTTERY =  BASEURL+"get_lottery.php";// get lottery information
    public static String GET_WINNER =  BASEURL+"winnerlist.php";// get winner information
    public static String SET_LOTTERY =  BASEURL+"set_lottery.php";// set lottery
    public static String GET_LOTTERY_HISTORY =  BASEURL+"get_lottery_history.php";// get lottery history
    public static String GET_RESULT =  BASEURL+"get_result.php";// get result
    public static String GET_PAYMENT =  BASEURL+"get_paymentinfo.php";// get payment vai
    public static String GET_GAMEINFO =  BASEURL+"get_gameinfo.php";// get game information
    public static String GET_EXTRA =  BASEURL+"get_extra.php";// get extara
    public static String GET_AWARD =  BASEURL+"get_award.php";// get award
    public static String SENDCOIN =  BASEURL+"sendcoin.php";// get sendcoin link
    public static String GET_SLIDER =  BASEURL+"get_slider.php";// get slider
    public static String GET_VIRSTION =  BASEURL+"get_verstion.php";// get virsion
    public static String GET_HTML =  BASEURL+"get_about.php";// get about link
    public static String SET_BETIG =  BASEURL+"set_batting.php";//set cricket bete
    public static String GET_CHECKBATE =  BASEURL+"checkbet.php";//check bet information
    public static String GET_ON_OR_NOT =  BASEURL+"bet_on_or_not.php";//bet status
    public static String GET_CRICKET_HISTORY =  BASEURL+"get_crickethistory.php";  // get cricket results information
    public static String GET_MATCH_DELES =  BASEURL+"get_allmatch.php"; // get match information
    public static String SET_BET =  BASEURL+"betnow.php"; // set bet
    public static String GET_USER_INFO =  BASEURL+"get_send_user.php";//get User information
    public static String RECHARGE =  BASEURL+"rechage.php";//recharge
    public static String BILL =  BASEURL+"bill.php";//get bill value
    public static String Verifie_link =  BASEURL+"verification.php";
    public static String glo_purchess =  BASEURL+"glo_purchess.php";//buy glo coin
    public static String check_purecess =  BASEURL+"check_purecess.php";//purchase status
    public static String get_payment_notice = BASEURL+"get_payment_notice.php";//get payment notice
    public static String deposite_history = BASEURL+"deposite_history.php";//get deposite history
    public static String GET_WEBVIEW = BASEURL+"webview.php";//webview link
    public static String GET_PREDICTION = BASEURL+"get_predction.php";
    public static String LoginpageImage = BASEURL+"get_login_data.php";//login page data
    public static String RESULT_LINK = BASEURL+"allresultupdate.php";//basic result

    public static String INVAST  = BASEURL+"userinvest.php";
    public static String Loan_product   = BASEURL+"get_loanItem.php";
    public static String invest_history   = BASEURL+"user_invest_history.php";
    public static String set_loan   = BASEURL+"set_loan_apply.php";
    public static String get_loaninfo   = BASEURL+"get_laon_info.php";
    public static String get_installment_history   = BASEURL+"get_installment_history.php";

}
