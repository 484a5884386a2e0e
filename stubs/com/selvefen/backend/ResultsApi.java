// Part of the backend stand-in (see Backend): the endpoints of one area of the app.
package com.selvefen.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Results, winners, awards, tips, predictions and result links: admin rows, as stored. */
final class ResultsApi {
    private ResultsApi() {
    }

    static void register() {
        Backend.endpoint("get_result.php", form -> Backend.rowsOf("results", null, null).toString());
        Backend.endpoint("winnerlist.php", form -> Backend.rowsOf("winners", null, null).toString());
        Backend.endpoint("get_award.php", form -> Backend.rowsOf("awards", null, null).toString());
        Backend.endpoint("get_gametip.php", form -> links(Backend.rowsOf("tips", "category", form.get("data"))));
        Backend.endpoint("get_predction.php", form -> links(Backend.rowsOf("predictions", null, null)));
        // result_links rows are {name, link}: LINK1..LINK17 and LIVELINK.
        Backend.endpoint("allresultupdate.php", form -> {
            JSONObject data = new JSONObject();
            for (Map<String, String> row : Backend.table("result_links")) {
                data.put(row.get("name"), row.get("link"));
            }
            boolean found = data.length() > 0;
            return new JSONObject().put("status", found ? "success" : "no links")
                    .put("code", found ? 200 : 404).put("data", data).toString();
        });
    }

    /** [{link}] of the rows. */
    private static String links(JSONArray rows) throws JSONException {
        JSONArray links = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            links.put(new JSONObject().put("link", rows.getJSONObject(i).getString("link")));
        }
        return links.toString();
    }
}
