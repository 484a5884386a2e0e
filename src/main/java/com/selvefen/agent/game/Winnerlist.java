/*
 * Fragment that fetches the winners list with a GET request to the URL in Link.GET_WINNER each
 * time its view is created, and shows it in a vertical list. The reply is parsed as a JSON array.
 * Entries whose "coin" string is exactly "0" are dropped, and the rest become WinnerModerl objects
 * passed to a new WinnerAdapter. Each successful response replaces both the list and the adapter
 * fields.
 */
package com.selvefen.agent.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.adpter.WinnerAdapter;
import com.selvefen.agent.model.WinnerModerl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Winnerlist extends Fragment {
    private ArrayList<WinnerModerl> list;
    private WinnerAdapter adapter;
    private RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_winnerlist, container, false);
        recyclerView = view.findViewById(R.id.winner_list_recylerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // The request starts on every view creation, so coming back to this fragment after its
        // view was destroyed fetches the data again.
        getdata();
        return view;
    }

    private void getdata() {

        StringRequest request =  new StringRequest(Request.Method.GET, Link.GET_WINNER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity, when
                // getActivity() would return null; such replies are ignored.
                if (!isAdded()) {
                    return;
                }

                try {
                    list = new ArrayList<WinnerModerl>();
                    JSONArray jsonArray =  new JSONArray(response);
                    for (int i = 0 ; i<jsonArray.length() ; i++){
                            JSONObject jsonObject =  jsonArray.getJSONObject(i);
                        WinnerModerl moderl =  new WinnerModerl();
                        String coin = jsonObject.getString("coin");
                        // The test is on the raw string: "0" is skipped, while "0.00" or " 0" is
                        // kept and shown.
                        if (!coin.equals("0")) {
                            moderl.setCoin(coin);
                            moderl.setGametype(jsonObject.getString("gametype"));
                            // The server key is spelled "lottername", and its value goes into the
                            // lottery name field.
                            moderl.setLotteryname(jsonObject.getString("lottername"));
                            moderl.setWinnername(jsonObject.getString("username"));
                            moderl.setUserid(jsonObject.getString("userid"));
                            moderl.setUsercurr(jsonObject.getString("usercurr"));

                            list.add(moderl);
                        }
                    }

                     // The adapter is built only after the whole array parses, so a bad entry
                     // leaves no partial list on screen.
                     adapter =  new WinnerAdapter(getActivity(),list);
                    recyclerView.setAdapter(adapter);




                } catch (JSONException e) {
                    // A parse failure shows its message, and any adapter already set stays in
                    // place.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Guarded like the success path, so a failure that arrives after detach shows no
                // toast.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Server problem", Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created on every fetch; it stops once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(request);
    }

}
