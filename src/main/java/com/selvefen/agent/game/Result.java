/*
 * Fetches lottery results with a GET from Link.GET_RESULT and lists them in a vertical
 * RecyclerView. onCreateView looks up the list and the nodata label. getdata_from_server then
 * shows a non-cancellable progress dialog and queues the request. The response listener turns each
 * array object into a ResultModel, binds the list to a ResultAdapter and closes the dialog, while
 * every failure path closes it and shows a warning alert.
 */
package com.selvefen.agent.game;

import android.graphics.Color;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.adpter.ResultAdapter;
import com.selvefen.agent.model.ResultModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<ResultModel> list;
    private ResultAdapter adapter;
    /**
     * Only ever made visible, when a response holds no results; its starting visibility comes from
     * the layout.
     */
    private TextView nodata;


    public Result() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_result, container, false);

        recyclerView = v.findViewById(R.id.result_recy);
        nodata = v.findViewById(R.id.nodatas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Runs on every view creation, so each return to this fragment fetches the results again.
        getdata_from_server();


        return v;
    }


    private void getdata_from_server() {
        SweetAlertDialog dp = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dp.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dp.setTitleText("Loading");
        // Because the user cannot cancel the dialog, each listener path dismisses it itself.
        dp.setCancelable(false);
        dp.show();
        StringRequest req = new StringRequest(Request.Method.GET, Link.GET_RESULT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    list = new ArrayList<>();
                    // The body must be a top-level JSON array; anything else throws into the
                    // catch.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        ResultModel model = new ResultModel();


                        // The JSON keys are short forms of the setter names: fname, sname and
                        // tname feed the first, second and third names, and fprize, sprize and
                        // tprize feed their prizes. All nine keys are required, and one missing
                        // key abandons the whole list.
                        model.setLotteryname(object.getString("lotteryname"));
                        model.setFirstname(object.getString("fname"));
                        model.setFirstprize(object.getString("fprize"));
                        model.setSecondname(object.getString("sname"));
                        model.setSecondprize(object.getString("sprize"));
                        model.setThirdname(object.getString("tname"));
                        model.setThirdprize(object.getString("tprize"));
                        model.setTime(object.getString("time"));
                        model.setLogo(object.getString("logo"));
                        list.add(model);

                    }

                    // An empty array shows the label and still binds an adapter to the empty list.
                    if (list.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    }
                    dp.dismiss();

                    adapter = new ResultAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);


                } catch (Exception e) {
                    // The dialog closes before the attachment check so it never stays open after
                    // the fragment detaches.
                    dp.dismiss();
                    if (!isAdded()) {
                        return;
                    }
                    SweetAlertDialog we = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    we.setTitleText("Some Problem");
                    // Shows the exception's own message, such as the JSONException text for a
                    // missing key.
                    we.setContentText(e.getLocalizedMessage());
                    we.show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dp.dismiss();
                if (!isAdded()) {
                    return;
                }
                SweetAlertDialog we = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                // Volley sends network failures, timeouts and non-2xx status codes here, all with
                // the same message.
                we.setTitleText("Some Problem");
                we.setContentText("Server Problem");
                we.show();


            }
        });

        // Each call creates its own queue and stops it once the request has finished, so no queue
        // outlives the fetch.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(done -> queue.stop());
        queue.add(req);

    }


}
