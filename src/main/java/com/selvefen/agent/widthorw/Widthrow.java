/*
 * The withdraw request screen. A tap first checks that method, account and amount are all filled.
 * save_mysql then shows a progress dialog and posts the uid and the three values. A reply
 * containing "sucess" shows a success dialog that closes the screen when confirmed. Any other
 * reply is shown as a warning, and a network error shows a short toast.
 */
package com.selvefen.agent.widthorw;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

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

import java.util.HashMap;
import java.util.Map;

/**
 * Withdraw screen: method, account number and amount are posted with the uid to Link.SET_WIDROW,
 * which stores the request and takes the coins; it answers "sucess" or the reason it refused.
 */
public class Widthrow extends AppCompatActivity {
    /**
     * These three fields are read twice: once for the emptiness check, and again when Volley
     * builds the form.
     */
    private EditText methord, account, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widthorw);
        methord = findViewById(R.id.bankname);
        account = findViewById(R.id.accounNo);
        amount = findViewById(R.id.amount);
        ImageView back = findViewById(R.id.back);
        AppCompatButton widthroe = findViewById(R.id.widthroe);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // As in Deposit: the first empty field gets the error and focus, and nothing is sent.
        widthroe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order: method, then account, then amount. The error
                // text uses the field's hint, so a hint of "Amount" gives "Enter Amount".
                for (EditText field : new EditText[]{methord, account, amount}) {
                    if (field.getText().toString().isEmpty()) {
                        field.setError("Enter " + field.getHint());
                        field.requestFocus();
                        return;
                    }
                }
                // The request is made only after all three fields are non-empty; the values
                // themselves, such as whether amount is a number, are left for the server to
                // judge.
                save_mysql();
            }
        });
    }

    private void save_mysql() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // The dialog cannot be cancelled by the user, so only the response or error callback
        // closes it.
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Link.SET_WIDROW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // This is a substring test, so any reply that includes "sucess", such as "sucess
                // saved", counts as accepted.
                if (response.contains("sucess")) {
                    new SweetAlertDialog(Widthrow.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Withdraw Request Sent")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The screen closes only after the user confirms the success
                                    // dialog.
                                    finish();
                                }
                            }).show();
                } else {
                    // Any other reply becomes the warning title as it stands, so the server's
                    // refusal reason reaches the user.
                    new SweetAlertDialog(Widthrow.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(response).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // A network or HTTP failure shows only a generic toast. The screen stays open, and
                // the fields keep their values for a retry.
                Toast.makeText(Widthrow.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The uid comes from UserMemory, which is where sign-up and login store it.
                map.put("uid", UserMemory.GIVE("uid", Widthrow.this));
                map.put("methord", methord.getText().toString());
                map.put("number", account.getText().toString());
                map.put("amount", amount.getText().toString());
                return map;
            }
        };
        // Each submission creates a new request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
