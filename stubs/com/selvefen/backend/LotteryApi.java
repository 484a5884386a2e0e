// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
package com.selvefen.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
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
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 1; form.containsKey("number" + i); i++) {
                for (String key : LINE) {
                    bet.put(key + i, form.get(key + i));
                }
                total = total.add(new BigDecimal(form.get("coin" + i))).add(new BigDecimal(form.get("ramcoin" + i)));
            }
            if (user == null || bet.isEmpty()) {
                return status("no user or no number").toString();
            }
            if (!Backend.addCoins(user, total.negate())) {
                return status("Not enough coin").toString();
            }
            bet.put("uid", form.get("uid"));
            bet.put("lotteryid", form.get("lotteryid"));
            bet.put("type", form.get("type"));
            bet.put("totalcoin", total.stripTrailingZeros().toPlainString());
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
}
