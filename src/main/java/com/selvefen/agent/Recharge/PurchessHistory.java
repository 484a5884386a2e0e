/*
 * Loads transaction records (bank name, trxid, amount, time, status) for the uid kept in
 * UserMemory and lists them in a vertical RecyclerView. onCreateView inflates the layout, wires
 * the list and at once calls getdata_from_database. That method shows a blocking progress dialog
 * and posts the uid to Link.GET_PURCHESS through Volley. On a "success" status the userData array
 * becomes one string map per record, handed to Deposite_hitory_Adapter. Every other outcome only
 * closes the dialog and leaves the no-record label as the layout set it.
 */
package com.selvefen.agent.Recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selvefen.agent.adpter.HistoryAdapter;
import com.selvefen.agent.widthorw.Deposite_hitory_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchessHistory extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on each successful response; each entry is one record keyed by the JSON
     * field names plus a fixed type.
     */
    private ArrayList<HashMap<String,String>> arrayList;
    private HistoryAdapter adapter;
    /**
     * Empty-state label; this class only ever hides it, and only on a success status.
     */
    private TextView norecord;
    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public PurchessHistory() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_purchess_history, container, false);
       norecord=view.findViewById(R.id.norecords);
        recyclerView=view.findViewById(R.id.purchesshistoryrecyler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Sent on every view creation, so coming back to this fragment reloads the list.
        getdata_from_database();
        return view;
    }
    private void getdata_from_database()
    {
        // Not cancellable, so the user waits for a response or an error; both listeners dismiss
        // it.
        SweetAlertDialog pDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request=new StringRequest(Request.Method.POST, Link.GET_PURCHESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before the isAdded check so the dialog does not stay up if the
                // fragment was detached in the meantime.
                pDialog.dismiss();
                // Views and getActivity are not usable once the fragment is detached, so a late
                // reply is dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("status");
                    // Status "No Widthorw Yet", and any status other than "success", falls through
                    // with no change to the screen.
                    if(!status.equals("No Widthorw Yet")) {
                        if(status.equals("success")) {
                            norecord.setVisibility(View.GONE);
                            Log.i("depostie",response);
                            arrayList = new ArrayList<>();
                            // userData is read as text and parsed again as an array; for example
                            // two objects give two maps, each with type set to "widthrow".
                            String All_Data = jsonObject.getString("userData");
                            JSONArray jsonArray = new JSONArray(All_Data);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                HashMap<String, String> map = new HashMap<>();
                                JSONObject data_obj = jsonArray.getJSONObject(i);
                                // getString throws if any of these keys is missing, which abandons
                                // the whole list and goes to the catch below.
                                map.put("id", data_obj.getString("id"));
                                map.put("type","widthrow");
                                map.put("uid", data_obj.getString("uid"));
                                map.put("number", data_obj.getString("number"));
                                map.put("bank_name", data_obj.getString("bank_name"));
                                map.put("trxid", data_obj.getString("trxid"));
                                map.put("amount", data_obj.getString("amount"));
                                map.put("time", data_obj.getString("time"));
                                map.put("status", data_obj.getString("status"));
                                arrayList.add(map);
                            }

                            pDialog.dismiss();
                            // A new adapter is made on each load rather than updating the old one,
                            // so the list shows only the latest response.
                            Deposite_hitory_Adapter deposite_hitory_adapter = new Deposite_hitory_Adapter(getActivity(), arrayList);
                            recyclerView.setAdapter(deposite_hitory_adapter);
                        }
                        }
                }
                catch (Exception e)
                {
                    // A malformed response closes the dialog and shows its message; norecord keeps
                    // its state from the layout.
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the dialog; no message and no no-record
                // label appear.
                pDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String>map=new HashMap<>();
                // The only form field is uid, read through UserMemory.GIVE with the activity.
                map.put("uid",UserMemory.GIVE("uid",getActivity()));
                return map;
            }
        };
        // Each call creates a new Volley queue; it stops once its request has finished.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(request);
    }

}
