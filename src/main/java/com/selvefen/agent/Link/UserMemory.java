/*
 * Holds the key strings under which user fields are saved in the private "user" SharedPreferences
 * file, and reads one of them back as text through GIVE. The loan screens call GIVE with the uid
 * key and post the result to the backend. The stored key is the string value, not the field name;
 * total_bet_win, for example, is saved under "totalbetwon".
 */
package com.selvefen.agent.Link;

import android.content.Context;
import android.content.SharedPreferences;

public class UserMemory {
    public static final  String uid = "uid";
    public static final  String id = "id";
    public static final  String name = "name";
    public static final  String phone = "phone";
    public static final  String email = "email";
    public static final  String password = "password";
    public static final  String country = "country";
    public static final  String curency = "curency";
    public static final  String verifyed = "verifyed";
    public static final  String account_status = "account_status";
    public static final  String refcode = "refcode";
    public static final  String member = "member";
    public static final  String photourl = "photourl";
    public static final  String total_bet_win = "totalbetwon";
    public static final  String total_bet_loss = "totalbetloss";
    public static final  String total_coin_win = "total_coin_win";
    public static final  String tota_coin_loss = "totalcoinloss";
    public static final  String level = "level";
    public static final  String joindate = "joindate";
    public static final  String totalcoin = "totalcoin";
    /**
     * Returns the stored text for key, or "" when the key was never written. If opening or reading
     * the preferences throws, for example with a null context, the exception is swallowed and null
     * comes back instead.
     */
    public static String GIVE(String key, Context context) {
        String value = null;
        try{
            SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            value = preferences.getString(key,"");
        }catch (Exception e){}
        return value;
    }
}
