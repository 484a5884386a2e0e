/*
 * Shows a two-column grid of tip items, where each item holds only a link string, chosen by the
 * "tipmode" extra of the launching intent. Most modes send the mode name, or "upgame" for "3up",
 * as a POST form field to the URL in Link.GET_LINK through get_tip_images, which parses the reply
 * as a JSON array. The "predication" mode instead parses a JSON array passed in the intent's
 * "data" extra. Both paths build a fresh Modetips list and a new Tipadapter, replacing the list
 * and adapter fields. Back navigation always opens Bashbord and finishes this screen.
 */
package com.selvefen.agent.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.selvefen.agent.R;
import com.selvefen.agent.adpter.Tipadapter;
import com.selvefen.agent.model.Modetips;
import com.selvefen.agent.newUI.Bashbord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tip_View extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<Modetips> list;
    private Tipadapter adpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the window fill the screen in both directions, and does so before the content view
        // is inflated.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_tip_view);

        recyclerView = findViewById(R.id.tipview);
        recyclerView.setHasFixedSize(true);
        // Lays the items out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        Intent intent  = getIntent();
        String  mode  = intent.getStringExtra("tipmode");
        // The checks are separate ifs, but the mode strings all differ, so at most one branch
        // runs. A mode that matches none leaves the grid with no adapter and nothing shown. Only
        // "3up" is renamed before sending, to "upgame"; the other server-backed modes send their
        // own name.
        if (mode.equals("3up")){
            get_tip_images("upgame");
        }

        if (mode.equals("down")){
            get_tip_images("down");
        }

        if (mode.equals("offical")){
            get_tip_images("offical");
        }

        if (mode.equals("uptotal")){
            get_tip_images("uptotal");
        }

        if (mode.equals("bankok")){
            get_tip_images("bankok");
        }

        if (mode.equals("kaliyan")){
            get_tip_images("kaliyan");
        }

        if (mode.equals("predication")){

           // No network call is made here: the list comes in the intent, in the same format as the
           // server reply, an array of objects that each hold a "link" string.
           String  data = intent.getStringExtra("data");
            list = new ArrayList<Modetips>();
            try {

                JSONArray jsonArray = new JSONArray(data);
                Log.e("responce",data);
                for (int i = 0 ; i<jsonArray.length() ; i++){
                    JSONObject jsonObject =  jsonArray.getJSONObject(i);
                    Modetips modetips =  new Modetips();
                    modetips.setLink(jsonObject.getString("link"));
                    list.add(modetips);
                }

                adpter = new Tipadapter(this,list);
                recyclerView.setAdapter(adpter);
            } catch (JSONException e) {
                // A malformed array or an entry without "link" stops parsing. The partly built
                // list is never shown, and the exception text is toasted.
                e.printStackTrace();
                Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Loads the tips for one game name from the server and shows them, blocking the screen with a
     * progress dialog in the meantime.
     */
    private void get_tip_images(final String gamename) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // The user cannot dismiss the dialog. Each of the three outcomes below, success, parse
        // failure and network error, dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        final StringRequest request = new StringRequest(Request.Method.POST, Link.GET_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list = new ArrayList<Modetips>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0 ; i<jsonArray.length() ; i++){
                        JSONObject jsonObject =  jsonArray.getJSONObject(i);
                        Modetips modetips =  new Modetips();
                       modetips.setLink(jsonObject.getString("link"));
                        list.add(modetips);

                    }

                   adpter = new Tipadapter(Tip_View.this,list);
                   recyclerView.setAdapter(adpter);
                    pDialog.dismiss();
                } catch (JSONException e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(Tip_View.this, ""+e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Tip_View.this, "Server Problem", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form field data, e.g. data=upgame for the 3up mode.
                HashMap<String,String>  map =  new HashMap<String, String>();
                map.put("data",gamename);
                return map;
            }
        };
        // Each call gets its own queue, and the finished listener stops that queue after its
        // single request completes, whether it succeeded or failed.
        RequestQueue requestQueue =  Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.getCache().clear();
        requestQueue.add(request);

    }

    @Override
    public void onBackPressed() {
        // Back always goes to Bashbord as a new activity and closes this one, rather than
        // returning to the screen that launched it.
        Intent intent = new Intent(Tip_View.this, Bashbord.class);
        startActivity(intent);
        finish();
    }
}
