// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
package com.selvefen.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Lotteries (admin rows, as stored), bets on them ("lottery_bets", paid from the user's coins) and their history. */
final class LotteryApi {
    private static final String[] LINE = {"number", "coin", "ramcoin"};

    private LotteryApi() {
    }

    static void register() {
        Backend.endpoint("get_lottery.php", form -> Backend.rowsOf("lotteries", null, null).toString());
        // uid, lotteryid, type and number/coin/ramcoin 1..n: the bet costs every coin and ramcoin.
        Backend.endpoint("set_lottery.php", form -> {
            Map<String, String> user = Backend.find("users", "uid", form.get("uid"));
            Map<String, String> bet = new LinkedHashMap<>();
            double total = 0;
            for (int i = 1; form.containsKey("number" + i); i++) {
                for (String key : LINE) {
                    bet.put(key + i, form.get(key + i));
                }
                total += Double.parseDouble(form.get("coin" + i)) + Double.parseDouble(form.get("ramcoin" + i));
            }
            if (user == null || bet.isEmpty()) {
                return status("no user or no number").toString();
            }
            double coins = Double.parseDouble(user.get("totalcoin"));
            if (coins < total) {
                return status("Not enough coin").toString();
            }
            user.put("totalcoin", coins(coins - total));
            bet.put("uid", form.get("uid"));
            bet.put("lotteryid", form.get("lotteryid"));
            bet.put("type", form.get("type"));
            bet.put("totalcoin", coins(total));
            bet.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Backend.insert("lottery_bets", bet);
            return status("sucess").put("totalcoin", user.get("totalcoin")).toString();
        });
        // The user's bets, each with all 20 lines ("null" where unused) and its lottery's name.
        Backend.endpoint("get_lottery_history.php", form -> {
            JSONArray bets = Backend.rowsOf("lottery_bets", "uid", form.get("uid"));
            for (int b = 0; b < bets.length(); b++) {
                JSONObject bet = bets.getJSONObject(b);
                for (int i = 1; i <= 20; i++) {
                    for (String key : LINE) {
                        bet.put(key + i, bet.optString(key + i, "null"));
                    }
                }
                Map<String, String> lottery = Backend.find("lotteries", "id", bet.getString("lotteryid"));
                bet.put("lotteryname", lottery == null ? "null" : lottery.get("name"));
            }
            return bets.toString();
        });
    }

    private static JSONObject status(String status) throws Exception {
        return new JSONObject().put("status", status);
    }

    /** Whole coins without a decimal part, as the users table keeps them. */
    private static String coins(double coins) {
        return coins == Math.rint(coins) ? String.valueOf((long) coins) : String.valueOf(coins);
    }
}
