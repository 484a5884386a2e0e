/*
 * Loads a product list once per created view with a GET, turns each JSON object into a string map
 * keyed by KEYS, and hands the shared list to InvestAdapter with this fragment as its click
 * listener. The adapter reports clicks by position, and both click handlers index the same list,
 * so a position is only valid while that list matches what the adapter shows. An invest click
 * posts a form that Volley builds through getParams, then reports the server's code and message in
 * a dialog. Every failure, network or parsing, ends in showAnswer with the same generic error
 * dialog.
 */
package com.selvefen.agent.Invest_product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.Link.UserMemory;
import com.selvefen.agent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that lists the invest products from Link.Loan_product with InvestAdapter. Details shows
 * a product in a dialog; Invest Now posts uid, product id and amount to Link.INVAST.
 */
public class Loan_Product extends Fragment implements InvestAdapter.OnItemClickListener {

    /**
     * Every product object must carry all thirteen keys: getString throws for a missing key, which
     * abandons the whole list and shows the error dialog.
     */
    private static final String[] KEYS = {"id", "thumnal", "title", "business_type", "invast_time", "invast_goal",
            "raised", "in_wating", "project_durations", "min_invast", "projected", "roi", "project_status"};
    private RecyclerView loan_recview;
    /**
     * Lives on the fragment, not the view, and is shared by getproduct, onDetailsClick and
     * onInvestNowClick; the adapter receives this same instance.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public Loan_Product() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan__product, container, false);
        loan_recview = view.findViewById(R.id.loan_recview);
        loan_recview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Runs on each onCreateView, so a recreated view fetches the products again.
        getproduct();
        return view;
    }

    private void getproduct() {
        StringRequest request = new StringRequest(Request.Method.GET, Link.Loan_product, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Cleared first because the field outlives the view; without it a second fetch
                    // would append duplicate products.
                    list.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        for (String key : KEYS) {
                            map.put(key, object.getString(key));
                        }
                        list.add(map);
                    }
                    // The adapter is only installed after every row has parsed, so a failure keeps
                    // any earlier adapter on screen.
                    loan_recview.setAdapter(new InvestAdapter(getActivity(), list, Loan_Product.this));
                } catch (Exception e) {
                    showAnswer(SweetAlertDialog.ERROR_TYPE, "Oops...", "Something went wrong!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showAnswer(SweetAlertDialog.ERROR_TYPE, "Oops...", "Something went wrong!");
            }
        });
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // Clearing Volley's cache makes the GET go to the server instead of replaying a stored
        // response; each call builds a new queue.
        queue.getCache().clear();
        queue.add(request);
    }

    @Override
    public void onDetailsClick(int position) {
        HashMap<String, String> map = list.get(position);
        // A key missing from the map prints as "null" in the dialog text.
        showAnswer(SweetAlertDialog.NORMAL_TYPE, map.get("title"),
                "Business type: " + map.get("business_type")
                        + "\nInvest time: " + map.get("invast_time")
                        + "\nInvest goal: " + map.get("invast_goal")
                        + "\nRaised: " + map.get("raised")
                        + "\nIn waiting: " + map.get("in_wating")
                        + "\nDuration: " + map.get("project_durations")
                        + "\nMinimum invest: " + map.get("min_invast")
                        + "\nProjected: " + map.get("projected")
                        + "\nROI: " + map.get("roi")
                        + "\nStatus: " + map.get("project_status"));
    }

    @Override
    public void onInvestNowClick(int position, String am) {
        // The uid is read at click time and captured, together with the product id, for getParams.
        final String uid = UserMemory.GIVE(UserMemory.uid, getActivity());
        final String productid = list.get(position).get("id");
        StringRequest request = new StringRequest(Request.Method.POST, Link.INVAST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Success means code is exactly 200; the server's message is shown either way,
                    // and a missing code or message falls to the generic error.
                    boolean done = object.getInt("code") == 200;
                    showAnswer(done ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE,
                            done ? "Invested" : "Oops...", object.getString("message"));
                } catch (Exception e) {
                    showAnswer(SweetAlertDialog.ERROR_TYPE, "Oops...", "Something went wrong!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showAnswer(SweetAlertDialog.ERROR_TYPE, "Oops...", "Something went wrong!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The form key is the value of UserMemory.uid itself, not a fixed string.
                map.put(UserMemory.uid, uid);
                map.put("productid", productid);
                // The amount is sent exactly as the adapter passed it; nothing here checks it.
                map.put("amount", am);
                return map;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        queue.add(request);
    }

    /**
     * Every outcome goes through here; the dialog is built on the fragment's current activity.
     */
    private void showAnswer(int type, String title, String text) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), type);
        dialog.setTitleText(title);
        dialog.setContentText(text);
        dialog.show();
    }
}
