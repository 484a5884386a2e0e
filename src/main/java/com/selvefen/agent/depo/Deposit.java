/*
 * Records a user's deposit made through one of several payment options, using a chooser dialog
 * shown on creation and a form layout swapped in once an option is picked. Picking an option sets
 * the field select, starts payinfo to fetch the receiving numbers and wires copy, back and confirm
 * buttons on the new layout's views. The select field carries the choice into both network calls,
 * so it must hold the option's value before either response arrives. payinfo fills the number view
 * from a GET list of rows, and save_mysql posts the amount, sender account and transaction id,
 * then shows a waiting notice on a manual success. Each request builds its own Volley queue and
 * shows a blocking spinner that its response or error listener closes.
 */
package com.selvefen.agent.depo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.selvefen.agent.live_chat.Live_Chat;
import com.selvefen.agent.newUI.Bashbord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Deposit extends AppCompatActivity {
    /**
     * The chooser dialog and its builder are kept as fields so every tile handler and
     * onBackPressed can dismiss the same instance.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private ImageView back;
    private LinearLayout copy;
    private String paymentFor;
    private TextView payment_for,amount_tex;
    private String username,userid;

    private String charge;

    private AppCompatButton confirm;
/**
 * These inputs are looked up again after every setContentView, so they always point at the views
 * of the layout chosen last; confirm reads amount, paymentaccoutn and trxid from them.
 */
private EditText amount,payment,trxid,paymentaccoutn;
    private String select;
/**
 * Each option has three slots filled by payinfo from a row's number, massage and status columns;
 * the initial text stays in a slot until a matching row overwrites it, and only the number slot is
 * ever put on screen.
 */
private String BKASH="Number Loading",NAGAD="Number Loading",ROKET="Number Loading",MCASH="Number Loading",
        BKASHm="Number Loading",NAGADm="Number Loading",ROKETm="Number Loading",MCASHm="Number Loading",BKASHt="Number Loading",
        NAGADt="Number Loading",ROKETt="Number Loading",MCASHt="Number Loading";
    /**
     * Inflating with a null parent normally raises a lint warning, but a dialog view has no parent
     * until the dialog attaches it, so the warning is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate never sets a content view of its own, so until an option is picked the screen
        // shows only the chooser dialog over an empty window.
        super.onCreate(savedInstanceState);

        // Missing keys come back as empty strings here rather than null, because of the ""
        // defaults.
        SharedPreferences logindata =getSharedPreferences("loginData",MODE_PRIVATE);
        username = logindata.getString("username","");
        userid = logindata.getString("userid","");
        builder = new AlertDialog.Builder(Deposit.this);
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.costom_payment, null);
        builder.setView(dialogLayout);
        // Each of these layouts is one tile in the chooser; the listeners below decide what a tap
        // does.
        LinearLayout bkash =dialogLayout.findViewById(R.id.bikash);
        LinearLayout nagad =dialogLayout.findViewById(R.id.nogads);
        LinearLayout roket =dialogLayout.findViewById(R.id.roket);
        LinearLayout uccash =dialogLayout.findViewById(R.id.uccash); LinearLayout binace =dialogLayout.findViewById(R.id.binace);

        LinearLayout glo_card =dialogLayout.findViewById(R.id.glo_card);
        LinearLayout bankcard =dialogLayout.findViewById(R.id.bankcard);
        LinearLayout Paytm =dialogLayout.findViewById(R.id.Paytm);
        LinearLayout htc =dialogLayout.findViewById(R.id.htc);
        // Built once; every form handler dismisses it as its first step, so the chooser never
        // stays over a form.
        dialog = builder.create();
        // Every form handler follows the same sequence: close the chooser, swap the whole content
        // view, start the number fetch, set select, then find each view again in the new layout.
        // Calling payinfo before select and paymentNumber are assigned still works, because Volley
        // delivers the response later on the main thread, only after this handler has returned.
        bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // setContentView throws away the previous layout, so any view references taken
                // before this line are stale; every findViewById below has to come after it.
                setContentView(R.layout.bkash_deposite);
                payinfo();
                select="Bkash";

                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);

                // payinfo writes the fetched number into this view, so it must be bound before the
                // response arrives, which the main-thread ordering guarantees.
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);

                // Copies whatever text the view shows at that moment, including the layout's own
                // placeholder if the fetch has not answered yet; an empty view is skipped with no
                // toast.
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling the superclass directly goes past this class's onBackPressed
                        // override, so the chooser's dismiss there is not run from this button.
                        Deposit.super.onBackPressed();
                    }
                });
                // Checks the inputs in order (amount, account, transaction id) and stops at the
                // first empty one with an error and focus on it. For example, amount 500 with an
                // empty account marks the account field, never looks at the transaction id and
                // sends nothing. isEmpty does not trim, so a value of only spaces counts as
                // filled.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }
                        // select is read when confirm is tapped, so it carries the option this
                        // handler set.
                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });
        // Same sequence as the first tile, with this option's layout; its select value has to
        // equal the row type payinfo compares against for the number to appear.
        binace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // New layout, so the views below are looked up again and get fresh listeners.
                setContentView(R.layout.binace);
                payinfo();
                select="Binace";

                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);

                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);

                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }
                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });
        // Same form flow for this option, with its own layout and select value.
        roket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Replacing the view drops the old listeners, which is why copy, back and confirm
                // are wired again below.
                setContentView(R.layout.roket);
                payinfo();
                select="Roket";
                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);

                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }
                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });

        // Same form flow for this option; its number comes from the row whose type matches the
        // select value set below.
        uccash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setContentView(R.layout.ucash);
                payinfo();
                select="Ucash";
                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);

                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }
                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });

        // Unlike the other tiles, this one opens the chat screen without dismissing the chooser or
        // loading a form, so the chooser is still showing when the user comes back.
        bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Deposit.this, Live_Chat.class));
            }
        });
        // Same form flow, but select is set before payinfo here; either order gives the same
        // result because the response arrives after the handler returns.
        nagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                setContentView(R.layout.nagad);
                select="Nagad";
                payinfo();

                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);




                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                // Same three checks in the same order; only the error texts differ from the other
                // handlers.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Accoutn");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transcation ID ");
                            trxid.requestFocus();
                            return;
                        }

                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });

            }
        });
        // Same form flow for this option, with select assigned before the fetch starts.
        Paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setContentView(R.layout.paytm);
                select="Paytm";

                payinfo();

                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);

                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();

                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }
                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });
        // This tile loads the stcpay layout and sets select to the value payinfo matches for that
        // row type.
        htc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                setContentView(R.layout.stcpay);

                select="STc";
                payinfo();

                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);



                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();
                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }

                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });

        // payinfo has no branch for this select value, so after the fetch the number view keeps
        // the text its layout gives it.
        glo_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setContentView(R.layout.glocard);
                select="Glo Card";
                payinfo();
                back =findViewById(R.id.back);
                paymentaccoutn =findViewById(R.id.paymentaccoutn);
                payment =findViewById(R.id.payment);
                trxid =findViewById(R.id.trxid);
                amount =findViewById(R.id.amount);
                confirm =findViewById(R.id.confirm);
                paymentNumber= findViewById(R.id.textview_number);
                copy= findViewById(R.id.copy);

                payment_for= findViewById(R.id.payment_for);

                amount_tex= findViewById(R.id.amount_tex);


                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = paymentNumber.getText().toString();
                        if (!text.isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("label", text);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(Deposit.this, "Number Copied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Deposit.super.onBackPressed();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String AMOUNT = amount.getText().toString();
                        if (AMOUNT.isEmpty()) {
                            amount.setError("Enter Amount");
                            amount.requestFocus();
                            return;
                        }
                        String PAYMENT_ACCOUTN = paymentaccoutn.getText().toString();
                        if (PAYMENT_ACCOUTN.isEmpty()) {
                            paymentaccoutn.setError("Enter Your Payment Account");
                            paymentaccoutn.requestFocus();
                            return;
                        }
                        String TRXID = trxid.getText().toString();
                        if (TRXID.isEmpty()) {
                            trxid.setError("Enter Transaction ID ");
                            trxid.requestFocus();
                            return;
                        }

                        save_mysql(select,AMOUNT,PAYMENT_ACCOUTN,TRXID);
                    }
                });


            }
        });
        // With the dialog cancelable, the back key closes the chooser without picking an option,
        // leaving the activity with no layout of its own; a second back press then reaches
        // onBackPressed.
        dialog.setCancelable(true);
        dialog.create();
        // Shown once per activity instance; after a tile is picked the chooser is never shown
        // again, so each instance handles one option.
        dialog.show();




    }
    /**
     * Shows a spinner, posts the form to deposite.php, and on a manual success shows a notice that
     * leads to the dashboard. The spinner is closed after the response is handled or on a network
     * error, so the form stays usable for another try.
     */
    private void save_mysql(final String methord, final String amount, final String payment_accoutn, final String trxid) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // A non-cancelable progress dialog blocks the form underneath, so confirm cannot be tapped
        // again while the request is pending.
        pDialog.setCancelable(false);
        pDialog.show();
        String url =Link.BASEURL + "deposite.php";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Both keys are required: if either is missing, getString throws JSONException
                    // and the catch shows the message instead. A body with status success and
                    // payment_type Manual opens the notice; any other combination that parses just
                    // closes the spinner with nothing shown.
                    JSONObject jsonObject = new JSONObject(response);
                    String res = jsonObject.getString("status");
                    String payment_type = jsonObject.getString("payment_type");
                    if (res.equals("success") && payment_type.equals("Manual")){
                        // Written out in full because the name AlertDialog in this class refers to
                        // the imported platform class used by the chooser fields.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Deposit.this);
                        builder.setMessage("Your payment has been received in the admin panel. The admins will check your payment and update your balance.\n\n" +
                                " Please wait.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // This activity is not finished here, so it stays on the back
                                // stack under the dashboard.
                                startActivity(new Intent(Deposit.this, Bashbord.class));
                            }
                        });
                        final androidx.appcompat.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                }catch (JSONException e){
                    // The raw body is logged so a response that is not JSON, such as an HTML error
                    // page, can be inspected; the user only sees the parser's message.
                    Log.e("server_responce",response);
                    Toast.makeText(Deposit.this, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success path and the parse-failure path, so the spinner
                // always closes once a response has been handled.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error codes land here with a generic toast; the
                // entered values stay in the form.
                Toast.makeText(Deposit.this, "Error", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }

        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("amount",amount);
                map.put("sendernumber",payment_accoutn);
                map.put("trid",trxid);
                map.put("methord",select);
                map.put("uid",UserMemory.GIVE("uid",Deposit.this));
                return map;
            }
        };


        // Each call creates a new queue, which stops once its request has finished. Clearing the
        // cache first means no stored response can be replayed for this request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.getCache().clear();
        requestQueue.add(request);

    }

    /**
     * Assigned by whichever form handler ran last and read by payinfo's response listener, which
     * writes the matching number into it.
     */
    private TextView paymentNumber;
    /**
     * Fetches the list of payment accounts, copies each matching row into that option's fields,
     * and shows the number for the option in select. Any failure (network error, a body that is
     * not an array, or a row missing a key) ends with an error toast and the spinner closed.
     */
    private void payinfo() {

        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#d8346d"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();


        StringRequest request = new StringRequest(Request.Method.GET, Link.GET_PAYMENT, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.i("reponce", "onResponse: "+response);

                try {

                    // The body must be a top-level JSON array; an object or plain text throws here
                    // and goes straight to the catch.
                    final JSONArray jsonArray =new JSONArray(response);


                    // All rows are visited, so if two rows share a type, the later row's values
                    // are the ones kept and shown.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject row = jsonArray.getJSONObject(i);


                        // getString throws when a row lacks type, number, massage or status; that
                        // stops the loop, so rows after it are skipped while values already copied
                        // from earlier rows stay.
                        if (row.getString("type").equals("Bkash")) {
                          BKASH=  row.getString("number");
                            BKASHm=  row.getString("massage");
                            BKASHt=  row.getString("status");
                            // contains rather than equals, so the number is shown when the select
                            // value includes this row's type text.
                            if (select.contains("Bkash")){
                                paymentNumber.setText(BKASH);
                            }
                        }

                        if (row.getString("type").equals("Nagad")) {
                            NAGAD=  row.getString("number");
                            NAGADm=  row.getString("massage");
                            NAGADt=  row.getString("status");
                            if (select.contains("Nagad")){
                                paymentNumber.setText(NAGAD);
                            }
                        }
                        if (row.getString("type").equals("Roket")) {
                            ROKET=  row.getString("number");
                            ROKETm=  row.getString("massage");
                            ROKETt=  row.getString("status");
                            if (select.contains("Roket")){
                                paymentNumber.setText(ROKET);
                            }
                        }
                        if (row.getString("type").equals("Ucash")) {
                            NAGAD=  row.getString("number");
                            NAGADm=  row.getString("massage");
                            NAGADt=  row.getString("status");
                            if (select.contains("Ucash")){
                                paymentNumber.setText(NAGAD);
                            }
                        }
                        if (row.getString("type").equals("Binace")) {
                            NAGAD=  row.getString("number");
                            NAGADm=  row.getString("massage");
                            NAGADt=  row.getString("status");
                            if (select.contains("Binace")){
                                paymentNumber.setText(NAGAD);
                            }
                        }
                        if (row.getString("type").equals("Paytm")) {
                            NAGAD=  row.getString("number");
                            NAGADm=  row.getString("massage");
                            NAGADt=  row.getString("status");
                            if (select.contains("Paytm")){
                                paymentNumber.setText(NAGAD);
                            }
                        }
                        if (row.getString("type").equals("STc")) {
                            NAGAD=  row.getString("number");
                            NAGADm=  row.getString("massage");
                            NAGADt=  row.getString("status");
                            if (select.contains("STc")){
                                paymentNumber.setText(NAGAD);
                            }
                        }


                    }


                    // Closed only after every row is handled, so the spinner covers the whole
                    // update of the number view.
                    pDialog.dismiss();


                }catch (Exception E)
                {
                    // The spinner still closes, and the number view keeps whatever text it
                    // already had.
                    Toast.makeText(Deposit.this, "error", Toast.LENGTH_LONG).show();

                    pDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the number view with its layout text and closes the
                // spinner.
                pDialog.dismiss();
                Toast.makeText(Deposit.this, "error", Toast.LENGTH_LONG).show();
            }
        });

        // Same one-request queue pattern as save_mysql.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(done -> queue.stop());
        queue.getCache().clear();
        queue.add(request);



    }

    @Override
    public void onBackPressed() {
        dialog.dismiss();
        super.onBackPressed();
    }
}
