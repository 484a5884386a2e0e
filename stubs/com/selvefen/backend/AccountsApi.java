// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
package com.selvefen.backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class AccountsApi {
    /** get_user.php's keys, each read from the users column of the same name unless named here. */
    private static final String[] USER_KEYS = {"id", "uid", "name", "password", "totalcoin", "account_statuas",
            "total_bet_win", "to_bet_loss", "total_coin_won", "total_coin_loss", "member", "refcode", "phone",
            "joindate", "county", "curency", "veryfy_status", "email", "level", "photourl"};
    private static final Map<String, String> COLUMNS = Map.of("joindate", "date", "county", "countryname",
            "curency", "currecny", "photourl", "photo");

    private AccountsApi() {
    }

    static void register() {
        Backend.endpoint("appuserdata.php", form -> {
            if (Backend.find("users", "phone", form.get("phone")) != null) {
                return "This phone number is already registered";
            }
            Map<String, String> user = new HashMap<>(form);
            for (String column : new String[]{"totalcoin", "total_bet_win", "to_bet_loss", "total_coin_won", "total_coin_loss", "member"}) {
                user.put(column, "0");
            }
            user.put("account_statuas", "active");
            user.put("level", "1");
            user.put("veryfy_status", "unverified");
            Backend.insert("users", user);
            return "sucess";
        });
        Backend.endpoint("get_user.php", form -> {
            Map<String, String> row = Backend.find("users", "uid", form.get("uid"));
            if (row == null) {
                return "not Found";
            }
            JSONObject user = new JSONObject();
            for (String key : USER_KEYS) {
                user.put(key, row.getOrDefault(COLUMNS.getOrDefault(key, key), ""));
            }
            return user.toString();
        });
        Backend.endpoint("verification.php", form -> {
            Map<String, String> row = Backend.find("users", "uid", form.get("uid"));
            if (row == null || form.getOrDefault("image", "").isEmpty()) {
                return "Verification failed";
            }
            Map<String, String> document = new HashMap<>();
            document.put("uid", form.get("uid"));
            document.put("image", form.get("image"));
            Backend.insert("verifications", document);
            row.put("veryfy_status", "pending");
            return "Document received, verification pending";
        });
    }
}
