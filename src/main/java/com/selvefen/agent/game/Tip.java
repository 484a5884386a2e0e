/*
 * Six layout entries open Tip_View with a fixed mode and no data, while the prediction entry first
 * downloads Link.GET_PREDICTION behind a blocking progress dialog and passes the body as the data
 * extra. open_tips is the only way into Tip_View here, so every launch carries both extras, with
 * data null for the fixed modes.
 */
package com.selvefen.agent.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;

/**
 * Fragment with one entry per tip mode; each opens Tip_View with its "tipmode" extra.
 */
public class Tip extends Fragment {

    public Tip() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tip, container, false);

        // Each call binds one entry to a mode string that Tip_View receives exactly as written.
        opens(v, R.id.up3layout, "3up");
        opens(v, R.id.downtip, "down");
        opens(v, R.id.newtips, "offical");
        opens(v, R.id.uptotal, "uptotal");
        opens(v, R.id.bankok, "bankok");
        opens(v, R.id.kaliya, "kaliyan");
        v.findViewById(R.id.predication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_predication();
            }
        });
        return v;
    }

    private void opens(View v, int id, final String mode) {
        v.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed modes pass null, so Tip_View gets a null data extra.
                open_tips(mode, null);
            }
        });
    }

    private void open_tips(String mode, String data) {
        Intent intent = new Intent(getActivity(), Tip_View.class);
        intent.putExtra("tipmode", mode);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * Tip_View shows predictions from its "data" extra, so they are fetched here first.
     */
    private void get_predication() {
        // Cannot be dismissed by the user; both callbacks dismiss it before doing anything else.
        SweetAlertDialog dp = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dp.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dp.setTitleText("Loading");
        dp.setCancelable(false);
        dp.show();
        StringRequest req = new StringRequest(Request.Method.GET, Link.GET_PREDICTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dp.dismiss();
                // The response text is forwarded unparsed under the "predication" mode.
                open_tips("predication", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dp.dismiss();
                // On failure Tip_View is not opened; only the warning appears.
                SweetAlertDialog we = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                we.setTitleText("Some Problem");
                we.setContentText("Server Problem");
                we.show();
            }
        });
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(req);
    }
}
