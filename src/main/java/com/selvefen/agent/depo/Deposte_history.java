/*
 * Posts the stored uid when the view is created, parses the JSON array into string maps and hands
 * a new list to Deposite_hitory_Adapter on each response. Every map gets a fixed "type" so the
 * shared adapter can tell deposits apart. Whether the no_history note shows is decided only after
 * a response arrives; a network error leaves both views untouched.
 */
package com.selvefen.agent.depo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvefen.agent.widthorw.Deposite_hitory_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the user's deposits. It posts the stored uid to Link.deposite_history, which answers a JSON
 * array of {number,bank_name,trxid,amount,time,status}, and fills the list with
 * Deposite_hitory_Adapter; an empty list shows the no_history note.
 */
public class Deposte_history extends Fragment {
    private RecyclerView recyclerView;
    private TextView nohistory;

    public Deposte_history() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposte_history, container, false);
        nohistory = view.findViewById(R.id.no_history);
        recyclerView = view.findViewById(R.id.history_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A fresh fetch runs for every created view.
        getdata_from_database();
        return view;
    }

    private void getdata_from_database() {
        StringRequest request = new StringRequest(Request.Method.POST, Link.deposite_history, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Built per response and handed to a new adapter, so nothing is kept between
                // fetches.
                ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data_obj = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // All six keys are required; a missing one throws and ends parsing at that
                        // row.
                        for (String key : new String[]{"number", "bank_name", "trxid", "amount", "time", "status"}) {
                            map.put(key, data_obj.getString(key));
                        }
                        // The adapter reads "type"; only "widthrow" changes its heading.
                        map.put("type", "deposite");
                        arrayList.add(map);
                    }
                } catch (Exception e) {
                    // After a parse failure, the rows parsed before it are still shown below.
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // The note shows for an empty array, or when the first row fails to parse.
                nohistory.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(new Deposite_hitory_Adapter(getActivity(), arrayList));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure only the toast appears; the list and note keep their state.
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The uid is read when Volley builds the request body, not when the request is
                // created.
                map.put("uid", UserMemory.GIVE("uid", getActivity()));
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }
}
