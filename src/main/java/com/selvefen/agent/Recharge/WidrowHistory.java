/*
 * Fetches history rows for the uid kept in UserMemory and shows them through HistoryAdapter.
 * onCreateView sets up a vertical RecyclerView and calls getdata_from_database, which posts the
 * uid to Link.GET_WIDROW_HISTORY with Volley. The reply must be a bare JSON array, and each object
 * becomes a Historymodel. The screen then shows either the adapter or the no-record label. Unlike
 * PurchessHistory there is no progress dialog, and failures appear as toasts.
 */
package com.selvefen.agent.Recharge;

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
import com.selvefen.agent.adpter.HistoryAdapter;
import com.selvefen.agent.model.Historymodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WidrowHistory extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Replaced by a fresh list on every response, so rows never pile up across loads.
     */
    private ArrayList<Historymodel> list;
    private HistoryAdapter adapter;
    /**
     * Made visible only for an empty reply and never hidden again here, so it relies on the
     * layout's starting visibility.
     */
    private TextView noreord;
    public WidrowHistory() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_widrow_history, container, false);
        recyclerView=view.findViewById(R.id.widrow_history);
        recyclerView.setHasFixedSize(true);
        noreord=view.findViewById(R.id.norecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Runs on each view creation; Volley delivers the reply later on the main thread.
        getdata_from_database();
        return view;
    }
    private void getdata_from_database()
    {
        StringRequest request=new StringRequest(Request.Method.POST, Link.GET_WIDROW_HISTORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply arriving after the fragment is detached is ignored, since its views and
                // getActivity are no longer usable.
                if (!isAdded()) {
                    return;
                }
                list=new ArrayList<>();
                try {
                    // A reply that is a JSON object rather than an array throws here and ends in
                    // the toast.
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Historymodel model=new Historymodel();
                        model.setCoin(jsonObject.getString("coin"));
                        model.setDate(jsonObject.getString("date"));
                        model.setMethord(jsonObject.getString("methord"));
                        model.setStatus(jsonObject.getString("status"));
                        model.setTaka(jsonObject.getString("taka"));
                        // The JSON key is txid while the model field is trxid; HistoryAdapter
                        // hides this value when it is "no".
                        model.setTrxid(jsonObject.getString("txid"));
                        list.add(model);
                    }
                   // The no-record label appears only for an empty array. A parse failure or a
                   // missing key shows its message in a toast.
                   if(list.size()==0)
                    {
                        noreord.setVisibility(View.VISIBLE);
                    }
                   else {
                       // A fresh HistoryAdapter per load; for example an array of three objects
                       // binds three rows.
                       adapter = new HistoryAdapter(getActivity(), list);
                       recyclerView.setAdapter(adapter);
                       adapter.notifyDataSetChanged();
                   }

                }
                catch (Exception e){
                    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                // Any Volley failure, such as a timeout or an HTTP error status, shows a generic
                // toast and leaves the list as it was.
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String>map=new HashMap<>();
                // Posts the uid from UserMemory.GIVE as the only form field.
                map.put("uid",UserMemory.GIVE("uid",getActivity()));
                return map;
            }
        };

        // One queue per request, stopped by the finished listener once its request completes.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(request);
    }
}
