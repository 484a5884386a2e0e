// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
// Tables: loan_products (seed: the invest products), invests (uid, productid, amount),
// loans (uid, amount, status "applied", or "given" when set by the admin side), installments (uid, amount, installments, date).
package com.selvefen.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

final class InvestApi {
    private InvestApi() {
    }

    static void register() {
        Backend.endpoint("get_loanItem.php", form -> Backend.rowsOf("loan_products", null, null).toString());
        Backend.endpoint("userinvest.php", form -> {
            Map<String, String> user = Backend.find("users", "uid", form.get("uid"));
            Map<String, String> product = Backend.find("loan_products", "id", form.get("productid"));
            if (user == null || product == null) {
                return answer(404, "Not found");
            }
            BigDecimal amount = new BigDecimal(form.get("amount"));
            if (!Backend.addCoins(user, amount.negate())) {
                return answer(202, "Not enough coins");
            }
            Map<String, String> invest = new HashMap<>();
            invest.put("uid", form.get("uid"));
            invest.put("productid", product.get("id"));
            invest.put("amount", amount.toPlainString());
            Backend.insert("invests", invest);
            return answer(200, "Invested " + amount.toPlainString() + " in " + product.get("title"));
        });
        Backend.endpoint("user_invest_history.php", form -> {
            JSONArray data = new JSONArray();
            for (Map<String, String> invest : Backend.table("invests")) {
                if (invest.get("uid").equals(form.get("uid"))) {
                    JSONObject row = new JSONObject(Backend.find("loan_products", "id", invest.get("productid")));
                    data.put(row.put("id", invest.get("id")).put("invest", invest.get("amount")));
                }
            }
            return new JSONObject().put("status", "success").put("code", 200).put("data", data.toString()).toString();
        });
        Backend.endpoint("get_laon_info.php", form -> {
            Map<String, String> loan = Backend.find("loans", "uid", form.get("uid"));
            JSONObject answer = new JSONObject().put("code", loan == null ? 200 : "given".equals(loan.get("status")) ? 303 : 202);
            return loan == null ? answer.toString() : answer.put("laondata", Backend.rowsOf("loans", "uid", form.get("uid"))).toString();
        });
        Backend.endpoint("set_loan_apply.php", form -> {
            if (Backend.find("loans", "uid", form.get("uid")) != null) {
                return answer(202, "Already applied");
            }
            Map<String, String> loan = new HashMap<>();
            loan.put("uid", form.get("uid"));
            loan.put("amount", form.get("amount"));
            loan.put("status", "applied");
            Backend.insert("loans", loan);
            return answer(200, "Applied");
        });
        Backend.endpoint("get_installment_history.php", form -> {
            Map<String, String> loan = Backend.find("loans", "uid", form.get("uid"));
            if (loan == null || !"given".equals(loan.get("status"))) {
                return answer(200, "No loan");
            }
            return new JSONObject().put("code", 303).put("laondata", Backend.rowsOf("loans", "uid", form.get("uid")))
                    .put("installment", Backend.rowsOf("installments", "uid", form.get("uid"))).toString();
        });
    }

    private static String answer(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }
}
