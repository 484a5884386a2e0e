/*
 * Fragment that shows a user's loan state and lets them ask for a new loan. On view creation
 * get_loan_info posts the stored uid to the loan-info endpoint and reacts to the returned code. On
 * 202 it hides the request controls; on 303 it warns of an existing loan and offers to switch to
 * Installment_history. The request button opens a bottom sheet where an amount is typed or picked
 * from three presets, checked locally, then posted with the uid to the loan-apply endpoint; a 200
 * reply swaps the request area for the applied notice. Both requests use a Volley queue that is
 * stopped once its request finishes.
 */
package com.selvefen.agent.Loan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Loan_product_info extends Fragment {
    /**
     * Kept as a field so the response callbacks, which run later, can still look up the
     * requestfor_loan layout inside this view.
     */
    private View Maiview;
    /**
     * Applied notice, made visible by a 202 info reply or a 200 apply reply.
     */
    private TextView applyed;
    private AppCompatButton requst_loan;
    private Button submitApplications;
    public Loan_product_info() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         Maiview   = inflater.inflate(R.layout.fragment_loan_product_info, container, false);
        requst_loan=Maiview.findViewById(R.id.requst_loan);
        applyed=Maiview.findViewById(R.id.applyed);
        requst_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new sheet and its views are built on every click, so an amount typed in an
               // earlier sheet does not carry over.
               final BottomSheetDialog laonappyinfo = new BottomSheetDialog(getActivity());
                View botom = getLayoutInflater().inflate(R.layout.laon_bottom_shade,null,false);
               Button id1000  = botom.findViewById(R.id.id1000);
               Button id5000  = botom.findViewById(R.id.id5000);
               Button id15000  = botom.findViewById(R.id.id15000);
               final EditText amount_tex  = botom.findViewById(R.id.amount_tex);
               ImageView close  = botom.findViewById(R.id.close);

               close.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       laonappyinfo.dismiss();
                   }
               });
               // The presets only fill the text field; the amount still goes through the same
               // checks on submit.
               id1000.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       amount_tex.setText("1000");
                   }
               });
                id5000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        amount_tex.setText("5000");
                    }
                });
                id15000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        amount_tex.setText("15000");
                    }
                });

                Button submitApplications  = botom.findViewById(R.id.request_submit);
                submitApplications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // uid and AMOUNT are final so the anonymous request's getParams can read
                        // them when Volley builds the form body.
                        final String uid = UserMemory.GIVE(UserMemory.uid, getActivity());
                        final String AMOUNT  = amount_tex.getText().toString();

                        // Checks run in order and stop at the first failure. "" asks for an
                        // amount, and "12a" or "1,000" fails the digit pattern. "0999" passes the
                        // pattern but parses to 999 and is refused as under the minimum, while
                        // "1000" goes through. The pattern's nine-digit cap keeps parseInt below
                        // 1,000,000,000, inside the int range, so it cannot overflow here.
                        if (AMOUNT.isEmpty())
                        {
                            amount_tex.setError("Enter Amount");
                            amount_tex.requestFocus();
                        }else if (!AMOUNT.matches("\\d{1,9}"))
                        {
                            amount_tex.setError("Enter a valid amount");
                            amount_tex.requestFocus();
                        }else if (Integer.parseInt(AMOUNT)<1000)
                        {
                            amount_tex.setError("Minimum 1000");
                            amount_tex.requestFocus();
                        }else {

                            StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.set_loan, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.getInt("code");
                                        // Only 200 changes the screen; any other code leaves the
                                        // sheet open and shows no message.
                                        if (code == 200)
                                        {

                                            // On success the applied notice appears, the request
                                            // area is hidden and the sheet closes.
                                            applyed.setVisibility(View.VISIBLE);
                                            LinearLayout requestfor_loan = Maiview.findViewById(R.id.requestfor_loan);
                                            requestfor_loan.setVisibility(View.GONE);
                                            laonappyinfo.dismiss();
                                        }
                                    }catch (Exception e){
                                        // Reached when the reply is not JSON or lacks an int code.
                                        // v is the submit button, and its context is used for the
                                        // toast.
                                        Toast.makeText(v.getContext(), "Loan request failed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(v.getContext(), "Loan request failed", Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                @Nullable
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> map = new HashMap<>();
                                    map.put(UserMemory.uid, uid);
                                    map.put("amount", AMOUNT);
                                    return map;
                                }
                            };
                            // A new queue is built for each submit. The finished listener stops it
                            // once this one request completes, whether it succeeded or failed.
                            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                            requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
                            requestQueue.getCache().clear();
                            requestQueue.add(stringRequest);

                        }

                    }
                });
                // The content view is set only after every listener in the sheet is wired, and the
                // sheet is shown last.
                laonappyinfo.setContentView(botom);
                laonappyinfo.show();
            }
        });
        // Runs on each view creation, so returning to this fragment fetches the loan state again.
        get_loan_info();

        return Maiview;
    }

    private void get_loan_info()
    {
        // Blocking, non-cancelable dialog, closed by whichever callback arrives first.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Loan Loading... ");
        dialog.setCancelable(false);
        dialog.show();
        final String uid = UserMemory.GIVE(UserMemory.uid,getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.get_loaninfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code 200 changes nothing and leaves the request controls as laid out; only
                    // 202 and 303 alter the screen, and any other code is ignored.
                    if (code != 200)
                    {

                        if (code == 202)
                        {
                            // On 202 the applied notice is shown and both the request button and
                            // its surrounding area are hidden. This is the same end state a
                            // successful apply reaches.
                            applyed.setVisibility(View.VISIBLE);
                            requst_loan.setVisibility(View.GONE);
                            LinearLayout requestfor_loan = Maiview.findViewById(R.id.requestfor_loan);
                            requestfor_loan.setVisibility(View.GONE);
                        }else if (code == 303)
                        {
                            // On 303, laondata is read as text and parsed into an array, and the
                            // first element's amount goes into the confirm button. An empty array
                            // throws, so the catch toasts the message instead of showing the
                            // alert.
                            String loan_data = jsonObject.getString("laondata");
                            JSONArray jsonArray = new JSONArray(loan_data);
                            JSONObject mainobjs  = jsonArray.getJSONObject(0);
                            String Amount = mainobjs.getString("amount");
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("You Have Already Took Loan");
                            sweetAlertDialog.setContentText("Pay it first");
                            sweetAlertDialog.setConfirmText("Amount is "+Amount);
                            // Not cancelable, so the only way out is the confirm button, which
                            // moves on to the installment history.
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    setUpFragment(new Installment_history());
                                }
                            });
                            sweetAlertDialog.show();

                        }

                    }

                }catch (Exception e){
                    dialog.dismiss();
                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Network and server errors end here; the toast shows the VolleyError message, or
                // the text "null" when it has none.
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
        // Stopping the queue after its single request lets its dispatcher threads end instead of
        // outliving this request.
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
    /**
     * Replaces whatever fragment sits in the host activity's main_faim container. The fragment
     * must be attached, because getActivity() is dereferenced, and the fragment manager applies
     * the commit asynchronously.
     */
    private void setUpFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_faim, fragment).commit();
    }
}
