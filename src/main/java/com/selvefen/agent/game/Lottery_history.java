/*
 * Fetches the lottery history for the uid that UserMemory.GIVE returns and lists it in a vertical
 * RecyclerView. onCreateView sets up the list and the nodata label. getData_Fromdatabase then
 * shows a non-cancellable progress dialog and queues a POST whose body carries that uid. The
 * response listener turns each array object into a MylotteryHistory with twenty coin, twenty
 * number and twenty ramcoin values plus totalcoin, time, type and lotteryname. It binds the list
 * to a Lotteryhistory adapter and closes the dialog, and every failure path also closes the dialog
 * and shows an error alert.
 */
package com.selvefen.agent.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.selvefen.agent.adpter.Lotteryhistory;
import com.selvefen.agent.model.MylotteryHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Lottery_history extends Fragment {

    /**
     * Set in onCreateView before the request starts, since the response listener attaches the
     * adapter to it.
     */
    private RecyclerView recyclerView;
    private Lotteryhistory adpter;
    /**
     * Rebuilt from empty on each response and handed to the adapter as is.
     */
    private ArrayList<MylotteryHistory> list;
    /**
     * Only ever switched to visible and never hidden again here, so its starting visibility is
     * whatever the layout gives it.
     */
    private TextView nodata;

    public Lottery_history() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_lottery_history, container, false);
        // Both views are looked up before the fetch starts, because the response listener uses
        // recyclerView and nodata directly.
        recyclerView = v.findViewById(R.id.lotteryhistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        nodata = v.findViewById(R.id.nodatas);
        // Called on every view creation, so returning to this fragment reloads the history and
        // shows the progress dialog again.
        getData_Fromdatabase();
        return v;
    }


    /**
     * Shows the progress dialog, queues the request and returns; the dialog stays up until one of
     * the listeners dismisses it.
     */
    private void getData_Fromdatabase() {
        SweetAlertDialog sw = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sw.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sw.setTitleText("Loading History");
        // With cancel disabled the user cannot close the dialog with back or an outside tap, so
        // every listener path must call dismiss or the screen stays blocked.
        sw.setCancelable(false);
        sw.show();
        // Sent as a POST so that getParams below supplies the form body.
        StringRequest req = new StringRequest(Request.Method.POST, Link.GET_LOTTERY_HISTORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Assigned before parsing, so after a failed parse this field holds a partly
                    // filled list that is never bound.
                    list = new ArrayList<>();

                    // The body must be a top-level JSON array; anything else throws and is handled
                    // in the catch, which shows the exception text.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        MylotteryHistory model = new MylotteryHistory();


                        // Android's org.json returns the text "null" from getString for a JSON
                        // null, and any value containing "null" skips the setter and leaves that
                        // model field unset. For example, {"coin1": null} sets nothing, while
                        // {"coin1": "150"} sets "150". A key that is absent altogether throws and
                        // abandons the whole list.
                        String CO1 = object.getString("coin1");
                        if (!CO1.contains("null")) {
                            model.setCoin1(CO1);
                        }

                        String CO2 = object.getString("coin2");
                        if (!CO2.contains("null")) {
                            model.setCoin2(CO2);
                        }

                        String CO3 = object.getString("coin3");
                        if (!CO3.contains("null")) {
                            model.setCoin3(CO3);
                        }

                        String CO4 = object.getString("coin4");
                        if (!CO4.contains("null")) {
                            model.setCoin4(CO4);
                        }

                        String CO5 = object.getString("coin5");
                        if (!CO5.contains("null")) {
                            model.setCoin5(CO5);
                        }

                        String CO6 = object.getString("coin6");
                        if (!CO6.contains("null")) {
                            model.setCoin6(CO6);
                        }


                        String CO7 = object.getString("coin7");
                        if (!CO7.contains("null")) {
                            model.setCoin7(CO7);
                        }
                        String CO8 = object.getString("coin8");
                        if (!CO8.contains("null")) {
                            model.setCoin8(CO8);
                        }

                        String CO9 = object.getString("coin9");
                        if (!CO9.contains("null")) {
                            model.setCoin9(CO9);
                        }

                        String CO10 = object.getString("coin10");
                        if (!CO10.contains("null")) {
                            model.setCoin10(CO10);
                        }

                        String CO11 = object.getString("coin11");
                        if (!CO11.contains("null")) {
                            model.setCoin11(CO11);
                        }
                        String CO12 = object.getString("coin12");
                        if (!CO12.contains("null")) {
                            model.setCoin12(CO12);
                        }

                        String CO13 = object.getString("coin13");
                        if (!CO13.contains("null")) {
                            model.setCoin13(CO13);
                        }

                        String CO14 = object.getString("coin14");
                        if (!CO14.contains("null")) {
                            model.setCoin14(CO14);
                        }

                        String CO15 = object.getString("coin15");
                        if (!CO15.contains("null")) {
                            model.setCoin15(CO15);
                        }
                        String CO16 = object.getString("coin16");
                        if (!CO16.contains("null")) {
                            model.setCoin16(CO16);
                        }

                        String CO17 = object.getString("coin17");
                        if (!CO17.contains("null")) {
                            model.setCoin17(CO17);
                        }

                        String CO18 = object.getString("coin18");
                        if (!CO18.contains("null")) {
                            model.setCoin18(CO18);
                        }

                        String CO19 = object.getString("coin19");
                        if (!CO19.contains("null")) {
                            model.setCoin19(CO19);
                        }

                        String CO20 = object.getString("coin20");
                        if (!CO20.contains("null")) {
                            model.setCoin20(CO20);
                        }

                        // The twenty number fields follow the same rule as the coins: a value
                        // whose text contains "null" leaves the field unset.
                        String NU1 = object.getString("number1");
                        if (!NU1.contains("null")) {
                            model.setNumber1(NU1);
                        }

                        String NU2 = object.getString("number2");
                        if (!NU2.contains("null")) {
                            model.setNumber2(NU2);
                        }

                        String NU3 = object.getString("number3");
                        if (!NU3.contains("null")) {
                            model.setNumber3(NU3);
                        }

                        String NU4 = object.getString("number4");
                        if (!NU4.contains("null")) {
                            model.setNumber4(NU4);
                        }


                        String NU5 = object.getString("number5");
                        if (!NU5.contains("null")) {
                            model.setNumber5(NU5);
                        }

                        String NU6 = object.getString("number6");
                        if (!NU6.contains("null")) {
                            model.setNumber6(NU6);
                        }


                        String NU7 = object.getString("number7");
                        if (!NU7.contains("null")) {
                            model.setNumber7(NU7);
                        }


                        String NU8 = object.getString("number8");
                        if (!NU8.contains("null")) {
                            model.setNumber8(NU8);
                        }
                        String NU9 = object.getString("number9");
                        if (!NU9.contains("null")) {
                            model.setNumber9(NU9);
                        }


                        String NU10 = object.getString("number10");
                        if (!NU10.contains("null")) {
                            model.setNumber10(NU10);
                        }


                        String NU11 = object.getString("number11");
                        if (!NU11.contains("null")) {
                            model.setNumber11(NU11);
                        }


                        String NU12 = object.getString("number12");
                        if (!NU12.contains("null")) {
                            model.setNumber12(NU12);
                        }

                        String NU13 = object.getString("number13");
                        if (!NU13.contains("null")) {
                            model.setNumber13(NU13);
                        }


                        String NU14 = object.getString("number14");
                        if (!NU14.contains("null")) {
                            model.setNumber14(NU14);
                        }


                        String NU15 = object.getString("number15");
                        if (!NU15.contains("null")) {
                            model.setNumber15(NU15);
                        }

                        String NU16 = object.getString("number16");
                        if (!NU16.contains("null")) {
                            model.setNumber16(NU16);
                        }



                        String NU17 = object.getString("number17");
                        if (!NU17.contains("null")) {
                            model.setNumber17(NU17);
                        }


                        String NU18 = object.getString("number18");
                        if (!NU18.contains("null")) {
                            model.setNumber18(NU18);
                        }


                        String NU19 = object.getString("number19");
                        if (!NU19.contains("null")) {
                            model.setNumber19(NU19);
                        }


                        String NU20 = object.getString("number20");
                        if (!NU20.contains("null")) {
                            model.setNumber20(NU20);
                        }


                        // Unlike coin and number, ramcoin values are stored without the null
                        // check, so a JSON null reaches the model as the text "null".
                        model.setRamcoin1(object.getString("ramcoin1"));
                        model.setRamcoin2(object.getString("ramcoin2"));
                        model.setRamcoin3(object.getString("ramcoin3"));
                        model.setRamcoin4(object.getString("ramcoin4"));
                        model.setRamcoin5(object.getString("ramcoin5"));
                        model.setRamcoin6(object.getString("ramcoin6"));
                        model.setRamcoin7(object.getString("ramcoin7"));
                        model.setRamcoin8(object.getString("ramcoin8"));
                        model.setRamcoin9(object.getString("ramcoin9"));
                        model.setRamcoin10(object.getString("ramcoin10"));
                        model.setRamcoin11(object.getString("ramcoin11"));
                        model.setRamcoin12(object.getString("ramcoin12"));
                        model.setRamcoin13(object.getString("ramcoin13"));
                        model.setRamcoin14(object.getString("ramcoin14"));
                        model.setRamcoin15(object.getString("ramcoin15"));
                        model.setRamcoin16(object.getString("ramcoin16"));
                        model.setRamcoin17(object.getString("ramcoin17"));
                        model.setRamcoin18(object.getString("ramcoin18"));
                        model.setRamcoin19(object.getString("ramcoin19"));
                        model.setRamcoin20(object.getString("ramcoin20"));

                        // These four keys are also required, and a missing one throws like any
                        // other.
                        model.setTotalcoin(object.getString("totalcoin"));
                        model.setTime(object.getString("time"));
                        model.setType(object.getString("type"));
                        model.setLotteryname(object.getString("lotteryname"));

                        list.add(model);


                    }


                    // An empty array shows the label, and the adapter below is still bound to the
                    // empty list.
                    if (list.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    }


                    // A new adapter replaces any previous one rather than refreshing it.
                    adpter = new Lotteryhistory(getActivity(), list);
                    recyclerView.setAdapter(adpter);

                    // Dismissed only after the adapter is bound; an exception thrown before this
                    // point leaves dismissal to the catch.
                    sw.dismiss();


                } catch (Exception e) {

                    // Dismissed before the attachment check so the dialog closes even if the
                    // fragment was detached while the request was running.
                    sw.dismiss();
                    if (!isAdded()) {
                        return;
                    }
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No  History Found");
                    // Shows the exception's own message, such as the JSONException text for a
                    // missing key, rather than a fixed text.
                    dialog.setContentText(e.getLocalizedMessage());
                    dialog.show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same order as the parse-failure path: the dialog closes first, then the listener
                // gives up if detached, since getActivity() would then be null.
                sw.dismiss();
                if (!isAdded()) {
                    return;
                }
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("No History Found");
                // Volley routes network failures, timeouts and non-2xx status codes here, so all
                // of them show this same text.
                dialog.setContentText("Server Problem");
                dialog.show();


            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> p = new HashMap<>();

                // The body holds this single uid entry and nothing else.
                p.put("uid", UserMemory.GIVE("uid", getActivity()));


                return p;
            }
        };
        // A new queue is created for every call; it stops once its request has finished.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(done -> queue.stop());
        queue.add(req);

    }
}
