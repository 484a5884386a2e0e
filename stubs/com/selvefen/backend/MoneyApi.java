// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
package com.selvefen.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Money: payment numbers (table "paymentinfo", from the seed), deposits ("deposite"), withdrawals
 * ("widrow") and sending coins between users. A user's 6-character id, which Sendcoin shows as
 * "Acc" and asks for, is the users row's "id" (see Backend.insert).
 */
final class MoneyApi {
    private MoneyApi() {
    }

    static void register() {
        Backend.endpoint("get_paymentinfo.php", form -> Backend.rowsOf("paymentinfo", null, null).toString());
        Backend.endpoint("deposite.php", form -> {
            Backend.insert("deposite", row(form.get("uid"), form.get("sendernumber"), form.get("methord"),
                    form.get("trid"), form.get("amount"), "Manual"));
            return new JSONObject().put("status", "success").put("payment_type", "Manual").toString();
        });
        Backend.endpoint("deposite_history.php", form -> Backend.rowsOf("deposite", "uid", form.get("uid")).toString());
        Backend.endpoint("widrow.php", form -> {
            Map<String, String> user = Backend.find("users", "uid", form.get("uid"));
            if (user == null || !Backend.addCoins(user, new BigDecimal(form.get("amount")).negate())) {
                return "Not Enough Coin";
            }
            Backend.insert("widrow", row(form.get("uid"), form.get("number"), form.get("methord"), "no", form.get("amount"), "1"));
            return "sucess";
        });
        Backend.endpoint("purchesshistory.php", form -> {
            JSONArray rows = Backend.rowsOf("widrow", "uid", form.get("uid"));
            return new JSONObject().put("status", rows.length() == 0 ? "No Widthorw Yet" : "success")
                    .put("userData", rows.toString()).toString();
        });
        Backend.endpoint("widrowhistory.php", form -> {
            JSONArray rows = new JSONArray();
            for (Map<String, String> w : Backend.table("widrow")) {
                if (w.get("uid").equals(form.get("uid"))) {
                    rows.put(new JSONObject().put("coin", w.get("amount")).put("date", w.get("time"))
                            .put("methord", w.get("bank_name")).put("status", w.get("status"))
                            .put("taka", w.get("amount")).put("txid", w.get("trxid")));
                }
            }
            return rows.toString();
        });
        Backend.endpoint("get_send_user.php", form -> {
            Map<String, String> user = Backend.find("users", "id", form.get("uiseid"));
            if (user == null || !user.get("currecny").equals(form.get("currency"))) {
                return "not Found";
            }
            return new JSONObject().put("username", user.get("name")).toString();
        });
        Backend.endpoint("sendcoin.php", form -> {
            Map<String, String> sender = Backend.find("users", "uid", form.get("uid"));
            Map<String, String> receiver = Backend.find("users", "id", form.get("userid"));
            BigDecimal coin = new BigDecimal(form.get("coin"));
            BigDecimal total = coin.add(new BigDecimal(form.get("charge")));
            if (sender == null || receiver == null || !Backend.addCoins(sender, total.negate())) {
                return "Not Enough Coin";
            }
            Backend.addCoins(receiver, coin);
            return "sucess";
        });
    }

    private static Map<String, String> row(String uid, String number, String bankName, String trxid, String amount, String status) {
        Map<String, String> row = new HashMap<>();
        row.put("uid", uid);
        row.put("number", number);
        row.put("bank_name", bankName);
        row.put("trxid", trxid);
        row.put("amount", amount);
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("status", status);
        return row;
    }
}
