/*
 * Reads the uid from UserMemory when the view is created and sends it in a single POST, with a
 * non-cancelable progress dialog showing until the reply or error arrives. A reply with code 200
 * carries a JSON array under data, and each element becomes a string map that InvestHistoryAdapter
 * binds. Both callbacks close the dialog and then return early if the fragment is no longer added,
 * so a late reply never touches the views or context of a detached fragment.
 */
package com.selvefen.agent.Invest_product;

import android.app.ProgressDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that POSTs the saved uid to Link.invest_history and lists the returned investments. If
 * the list is empty, it shows the no-history text instead.
 */
public class Invest_History extends Fragment {


    /**
     * Set in onCreateView before the request starts, so the response callback can give it an
     * adapter.
     */
    private RecyclerView invest_history_rec;
    /**
     * Made visible only when a reply with code 200 holds an empty array.
     */
    private TextView nohistory;

    public Invest_History() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_invest__history, container, false);
        invest_history_rec=view.findViewById(R.id.invest_history_rec);
        nohistory=view.findViewById(R.id.no_history_invest);
        // The layout manager is set before any adapter arrives, so the list can render as soon as
        // the reply sets one.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        invest_history_rec.setLayoutManager(layoutManager);
        // The uid saved under the "uid" key becomes the only request parameter.
        String uid = UserMemory.GIVE("uid", getActivity());
        get_user_hinstory(uid);
        return view;
    }

    private void get_user_hinstory(String uid){
        // The dialog is not cancelable, so the user waits until a callback dismisses it.
        ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setTitle("History Loading");
        pd.setCancelable(false);
        pd.show();
        StringRequest request=new StringRequest(Request.Method.POST, Link.invest_history, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // The dialog is dismissed before this check, so it still closes when the user has
                // left, while getActivity and the views are used only while the fragment is
                // attached.
                if (!isAdded()) {
                    return;
                }
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only code 200 is handled, and any other code leaves the list unset and the
                    // no-history text hidden. A missing status or code makes getString or getInt
                    // throw, which ends in the toast below.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // data is read as a string and then parsed again as an array.
                        String msg = jsonObject.getString("data");
                        ArrayList<HashMap<String, String>> list=new ArrayList<>();
                        JSONArray array=new JSONArray(msg);
                        for (int i=0; i<array.length(); i++){
                            JSONObject object=array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            // Every key is required: getString throws on any missing one, and that
                            // single throw drops the whole list in favour of the toast. The key
                            // invest holds the amount the adapter shows.
                            map.put("id", object.getString("id"));
                            map.put("thumnal", object.getString("thumnal"));
                            map.put("title", object.getString("title"));
                            map.put("business_type", object.getString("business_type"));
                            map.put("invast_time", object.getString("invast_time"));
                            map.put("invast_goal", object.getString("invast_goal"));
                            map.put("raised", object.getString("raised"));
                            map.put("in_wating", object.getString("in_wating"));
                            map.put("project_durations", object.getString("project_durations"));
                            map.put("min_invast", object.getString("min_invast"));
                            map.put("projected",object.getString("projected"));
                            map.put("roi", object.getString("roi"));
                            map.put("project_status", object.getString("project_status"));
                            map.put("invest", object.getString("invest"));
                            list.add(map);
                        }
                        // For example, an empty array leaves list.size() at 0, so the no-history
                        // text appears and no adapter is set.
                        if (list.size()>0){
                            InvestHistoryAdapter adapter=new InvestHistoryAdapter(getActivity(), list);
                            invest_history_rec.setAdapter(adapter);
                        }else{
                            nohistory.setVisibility(View.VISIBLE);
                        }

                    }
                }catch (Exception e){
                    // Shows the exception message for any parse failure; prefixing the empty
                    // string turns a null message into the text "null" rather than passing null.
                    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors close the dialog and show a short toast.
                pd.dismiss();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields in the POST body.
                HashMap<String, String> map=new HashMap<>();
                map.put("uid", uid);
                return map;
            }
        };
        // Each call creates a new queue and clears its cache before adding the request, so no
        // stored response is reused. The queue stops once its request has finished.
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(done -> queue.stop());
        queue.getCache().clear();
        queue.add(request);
    }
}
