/*
 * Fragment that posts the stored uid to the installment-history endpoint when its view is created
 * and fills a vertical list with the installments the backend returns. onCreateView finds the
 * views and sets the layout manager before get_installment runs, because the response callback
 * attaches an adapter to that same RecyclerView. A blocking progress dialog stays up from the
 * start of the request until the response or the error callback dismisses it.
 */
package com.selvefen.agent.Loan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class Installment_history extends Fragment {
    private RecyclerView  installment_history_rec;
    private TextView no_history_installment;
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public Installment_history() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_installment_history, container, false);

        no_history_installment = view.findViewById(R.id.no_history_installment);
        installment_history_rec = view.findViewById(R.id.installment_history_rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        installment_history_rec.setLayoutManager(linearLayoutManager);
        get_installment();

        return view;
    }

    private void get_installment()
    {
        // Not cancelable, so the user stays on the dialog until one of the callbacks dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Loading installment history ");
        dialog.setCancelable(false);
        dialog.show();
        // Read once here and captured by getParams below, which sends it as the only form field.
        final String uid = UserMemory.GIVE(UserMemory.uid,getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.get_installment_history, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.d("re",response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    int code =jsonObject.getInt("code");
                    // Only code 303 builds the list; any other code just closes the dialog and
                    // leaves the list empty.
                    if (code == 303)
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("laondata");
                        // throws when the loan data is empty
                        jsonArray.getJSONObject(0);

                        JSONArray jsonArray2 = jsonObject.getJSONArray("installment");
                        ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();

                        // Each installment becomes a map with amount, installments and date. A
                        // missing key makes getString throw, so the whole list is dropped and the
                        // exception message is toasted instead.
                        for (int i = 0; i <jsonArray2.length() ; i++) {
                            JSONObject installment = jsonArray2.getJSONObject(i);
                            HashMap<String,String> map = new HashMap<>();
                            map.put("amount",installment.getString("amount"));
                            map.put("installments",installment.getString("installments"));
                            map.put("date",installment.getString("date"));
                            arrayList.add(map);
                        }
                        // setAdapter replaces any earlier adapter, so the list shows only the rows
                        // from this response.
                        LoanProduct_Adapter loanProduct_adapter = new LoanProduct_Adapter(getActivity(),arrayList);
                        installment_history_rec.setAdapter(loanProduct_adapter);
                    }

                }catch (Exception e)
                {
                    dialog.dismiss();
                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The "" prefix turns the error message into text, giving the string "null" when
                // the VolleyError carries no message.
                Toast.makeText(getActivity(),""+error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put(UserMemory.uid,uid);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
