/*
 * Fetches all lotteries with one GET when the view is created, maps each JSON object to a
 * Lotterymodel of seven strings and installs a new Lotterylist adapter over that list. The nodatas
 * view is shown only when the server sends an empty array. A parse or network failure shows a
 * warning dialog and leaves the list and note as they were.
 */
package com.selvefen.agent.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.adpter.Lotterylist;
import com.selvefen.agent.model.Lotterymodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home fragment: the lotteries from a GET to Link.GET_LOTTERY, shown with Lotterylist.
 */
public class Lottery_list extends Fragment {

    private RecyclerView recyclerView;
    private TextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lottery_list, container, false);
        recyclerView = v.findViewById(R.id.lotterylist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        nodata = v.findViewById(R.id.nodatas);
        // Each new view fetches again; no list is kept between views.
        getLottery();
        return v;
    }

    @Override
    public void onDestroyView() {
        // The list is released after the parent's teardown, while recyclerView is still the view
        // being destroyed.
        super.onDestroyView();
        // Lotterylist stops its countdowns when the list lets go of it.
        recyclerView.setAdapter(null);
    }

    private void getLottery() {
        StringRequest req = new StringRequest(Request.Method.GET, Link.GET_LOTTERY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A fresh list per response, handed straight to the adapter.
                    ArrayList<Lotterymodel> list = new ArrayList<>();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Lotterymodel model = new Lotterymodel();
                        // All seven keys must be present; getString throws on a missing one, which
                        // drops the whole list and shows that exception's message.
                        model.setId(object.getString("id"));
                        model.setName(object.getString("name"));
                        model.setDate(object.getString("date"));
                        model.setPrize(object.getString("prize"));
                        model.setMassage(object.getString("massage"));
                        model.setUptime(object.getString("uptime"));
                        model.setType(object.getString("type"));
                        list.add(model);
                    }
                    // Only an empty array reaches here with an empty list, which shows the nodatas
                    // view.
                    nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    recyclerView.setAdapter(new Lotterylist(getActivity(), list));
                } catch (Exception e) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Some Problem")
                            .setContentText(e.getLocalizedMessage())
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No adapter is set, so a first load leaves the list empty and nodatas as laid
                // out.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Some Problem")
                        .setContentText("Server Problem")
                        .show();
            }
        });
        // Each call creates its own request queue.
        Volley.newRequestQueue(getActivity()).add(req);
    }
}
