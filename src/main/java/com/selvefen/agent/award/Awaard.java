/*
 * Loads the award table from the server and lists it in a vertical RecyclerView. onCreateView
 * inflates the layout and configures the list, and only then starts getdata, which queues one
 * Volley request. That request's listeners run later on the main thread, after onCreateView has
 * already returned the view. The response listener is the only place that fills list and adapter.
 * It reads the recyclerView field that onCreateView set, so that field must be assigned before the
 * request starts.
 */
package com.selvefen.agent.award;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.selvefen.agent.adpter.AwardAdapter;
import com.selvefen.agent.model.AwardModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that shows one row per award object fetched with a GET from Link.GET_AWARD. The list
 * is only built when the whole response parses. On any failure nothing is listed and an error
 * alert appears instead.
 */
public class Awaard extends Fragment {


    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every successful response, so repeated loads never accumulate
     * rows; the adapter receives this same list object.
     */
    private ArrayList<AwardModel> list;
    /**
     * A new adapter is built for each successful response instead of the old one being updated.
     */
    private AwardAdapter adapter;

    public Awaard() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_awaard, container, false);

        // Assigned before getdata is called, because the response listener sets the adapter on
        // this field.
        recyclerView = v.findViewById(R.id.wared_recy);
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // relaying itself out when the content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Because the fetch starts in onCreateView, every recreation of the view, such as
        // returning from the back stack, fetches the awards again.
        getdata();


        return v;
    }


    /**
     * Builds a GET StringRequest and queues it on a queue of its own, then returns at once; the
     * result arrives later through one of the two listeners.
     */
    private void getdata() {
        StringRequest req = new StringRequest(Request.Method.GET, Link.GET_AWARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Once the fragment is detached getActivity() returns null, so the listener stops
                // here instead of building an adapter or an alert with no context.
                if (!isAdded()) {
                    return;
                }

                try {
                    list = new ArrayList<>();
                    // The body must be a top-level JSON array; a JSON object or non-JSON text
                    // throws here and goes to the catch.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        AwardModel model = new AwardModel();
                        // getString throws when a key is absent, so a single incomplete object
                        // sends the whole response to the catch; a JSON null arrives as the text
                        // "null" and is stored unchanged.
                        model.setName(object.getString("name"));
                        model.setCata1(object.getString("cata1"));
                        model.setCata2(object.getString("cata2"));
                        model.setCata3(object.getString("cata3"));
                        model.setCata4(object.getString("cata4"));
                        model.setCata5(object.getString("cata5"));
                        model.setCata6(object.getString("cata6"));


                        model.setCata1_stright(object.getString("cata1_stright"));
                        model.setCata2_stright(object.getString("cata2_stright"));
                        model.setCata3_stright(object.getString("cata3_stright"));
                        model.setCata4_stright(object.getString("cata4_stright"));
                        model.setCata5_stright(object.getString("cata5_stright"));
                        model.setCata6_stright(object.getString("cata6_stright"));

                        // The JSON keys end in _rum while the setters say rumble, so renaming
                        // either side must keep this mapping intact.
                        model.setCata1_rumble(object.getString("cata1_rum"));
                        model.setCata2_rumble(object.getString("cata2_rum"));
                        model.setCata3_rumble(object.getString("cata3_rum"));
                        model.setCata4_rumble(object.getString("cata4_rum"));
                        model.setCata5_rumble(object.getString("cata5_rum"));
                        model.setCata6_rumble(object.getString("cata6_rum"));

                        model.setCata1_des(object.getString("cata1_des"));
                        model.setCata2_des(object.getString("cata2_des"));
                        model.setCata3_des(object.getString("cata3_des"));
                        model.setCata4_des(object.getString("cata4_des"));
                        model.setCata5_des(object.getString("cata5_des"));
                        model.setCata6_des(object.getString("cata6_des"));

                        list.add(model);


                    }

                    // Bound only after every object has parsed, so the screen never shows part of
                    // a response.
                    adapter = new AwardAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);


                } catch (Exception e) {
                    // Reached on any parse failure. setAdapter is not called, so the RecyclerView
                    // keeps whatever adapter it had, which is none on the first load.
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Oops...");
                    dialog.setContentText("Something went wrong!");
                    dialog.show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                // Volley sends network failures, timeouts and non-2xx status codes here, and they
                // get the same alert text as a parse failure.
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Oops...");
                dialog.setContentText("Something went wrong!");
                dialog.show();

            }
        });

        // A new queue is created for every call; it stops once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(req);
    }
}
