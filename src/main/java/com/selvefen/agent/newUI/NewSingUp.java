/*
 * Android sign-up screen that collects a new user's details, checks them, creates a Firebase
 * email/password account, then posts the profile to the app's server. When the server reports
 * success, it fetches the stored user record into the "user" SharedPreferences and opens the
 * dashboard. onCreate wires the views and external links, fills the country name and dialing code
 * from the mobile network's country, and starts an asynchronous fetch of the messaging token into
 * deviceID. The register button runs checkValidety, which calls Create_account only when every
 * check passes. Create_account then chains Firebase sign-up, the profile POST and
 * get_USER_DATA_AND_SAVE, each started from the previous step's success callback. deviceID and
 * CODE are shared fields read only at submit time.
 */
package com.selvefen.agent.newUI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.selvefen.agent.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity holding the sign-up form; its fields are the form views plus two values (deviceID,
 * CODE) that the callbacks fill before submission.
 */
public class NewSingUp extends AppCompatActivity {
    private EditText countryname;
    private ImageView agent_account_careate;
    private TextView ccp;

    private LinearLayout allredyaccount;
    private ProgressDialog progressDialog;
    private FirebaseAuth mAuth;
    private EditText phonenumber, name,  password, email,ref;
    private TextView trmascondition, policy;
    private Spinner currencySpinner;
    private CheckBox checkBox;
    /**
     * The first entry is a placeholder that checkValidety treats as no currency chosen; otherwise
     * the selected entry's full text, such as "PKR-Pakistan", is what gets sent as the currency.
     */
    String[] arraySpinner = {"Select Currency","USD- United State","SAR-Saudi Arabia", "KWD-Kuwait", "QAR-Qatar", "Rupee-India", "THB-Thailand", "MMK-Myanmar", "MYR-Malaysia", "BH-Bahrain", "AED-United Arab Emirates", "USD-Bangladesh", "PKR-Pakistan", "USDT-Tether", "BTC-Bitcoin", "TRX-Tron", "ETH-Ethereun","BNB-Binance","ETH-Ethereun"};
    /**
     * Stays "Non" until the messaging token task succeeds, so a registration submitted before
     * then, or after a failed fetch, sends "Non" as the device id.
     */
    private  String deviceID="Non";
    /**
     * Dialing code without a leading "+", prepended to the typed phone number; "880" survives only
     * when the network country is unavailable.
     */
    String CODE="880";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sing_up);
        // Clearing the translucent-status flag lets setStatusBarColor take effect, and the
        // fullscreen layout flag draws the content behind the now transparent status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        countryname = findViewById(R.id.countryname);
        agent_account_careate=findViewById(R.id.agent_account_careate);
        agent_account_careate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agent application page in whatever app handles ACTION_VIEW for web
                // links, normally a browser; this screen stays on the back stack.
                String link="https://www.company.example/agentapply.php";
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
      ccp=findViewById(R.id.ccp);
        allredyaccount = findViewById(R.id.allredyaccount);
        progressDialog = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();
        phonenumber = findViewById(R.id.phonenumber);
        name = findViewById(R.id.name);
        password = findViewById(R.id.passwords);
        ref=findViewById(R.id.refcode);
        email = findViewById(R.id.email);
        checkBox = findViewById(R.id.checkboxs);

        trmascondition = findViewById(R.id.trmascondition);
        policy = findViewById(R.id.policy);
        allredyaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the login screen and finishes this one, so Back does not return to
                // the sign-up form.
                Intent intent = new Intent(NewSingUp.this, NewLogin.class);
                startActivity(intent);
                finish();
            }
        });

        trmascondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link="https://www.company.example/condition.html";
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link="https://www.company.example/privacypolicy.html";
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        AppCompatButton regster = findViewById(R.id.regster);
        currencySpinner = findViewById(R.id.Spinner01);
        // Binds the currency list to the spinner with the platform's stock item layouts; position
        // 0, the placeholder, is selected initially.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);
        regster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the country field itself, so its text is read at submit time and any edit
                // the user made to the prefilled name is what gets sent.
                checkValidety(countryname);
            }
        });

        // Prefills the country from the network; the user can still overwrite it before
        // registering.
        String Defultcountyname=getDefaultCountryName(this);
        countryname.setText(Defultcountyname);
   // Replaces the default code when a network country is known, e.g. network ISO "us" gives "1",
   // shown in ccp and used for the phone prefix.
   CODE=    getCountryDialingCode();
   ccp.setText(CODE);

        // Runs asynchronously; a failed task or null result leaves deviceID at "Non".
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()
                            && task.getResult() != null) {
                        deviceID = task.getResult();
                    }
                });
    }
    /**
     * Maps the network's two-letter ISO code to a country name, e.g. "bd" becomes a Locale with
     * that region whose display name is in the device language; a missing service or empty ISO (no
     * network, airplane mode) yields the fixed fallback.
     */
    private String getDefaultCountryName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && !tm.getNetworkCountryIso().isEmpty()) {
            String countryCode = tm.getNetworkCountryIso();
            Locale locale = new Locale("", countryCode);
            return locale.getDisplayCountry();
        }
        return "Bangladesh"; // Default fallback
    }


    /**
     * Uses the network country ISO, upper-cased for libphonenumber; with no telephony service or
     * an empty ISO it returns the current CODE unchanged, which is "880" when called from
     * onCreate.
     */
    private String getCountryDialingCode() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String countryCode = telephonyManager.getNetworkCountryIso();
            if (countryCode != null && !countryCode.isEmpty()) {
                return getCountryDialingCodeFromIso(this, countryCode.toUpperCase());
            }
        }
        return CODE;
    }private String getCountryDialingCodeFromIso(Context context, String iso) {
        // libphonenumber returns 0 for a region it does not know, so an unrecognised ISO gives "0"
        // rather than an empty string; the empty string is returned only if the lookup throws.
        String countryDialingCode = "";
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            countryDialingCode = String.valueOf(phoneUtil.getCountryCodeForRegion(iso));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryDialingCode;
    }

    /**
     * Checks fields top to bottom and stops at the first failure, putting the error and focus on
     * that field, so one press reports at most one problem.
     */
    private void checkValidety(TextView countryname) {
        String PHONENO=phonenumber.getText().toString();
        String NAME=name.getText().toString();
        if (NAME.isEmpty()){
            name.setError("Enter Your Name");
            name.requestFocus();
            return;

        }    if (PHONENO.isEmpty()){
            phonenumber.setError("Enter  phone No");
            phonenumber.requestFocus();
            return;

        }
        String EMAIl=email.getText().toString();
        if (EMAIl.isEmpty()){
            email.setError("Enter Your email");
            email.requestFocus();
            return;

        }
        // Uses the platform's email pattern, so an address like "a@b" without a top-level domain
        // is rejected before Firebase is called.
        if (!Patterns.EMAIL_ADDRESS.matcher(EMAIl).matches()){
            email.setError("Enter Vallid Email ");
            email.requestFocus();
            return;

        }    String PASWORD=password.getText().toString();
        // Together with the length check below, a password must have at least six characters;
        // "12345" fails with "Enter Valid".
        if (PASWORD.isEmpty()){
            password.setError("Enter Password");
            password.requestFocus();
            return;

        } if (PASWORD.length()<=5){
            password.setError("Enter Valid");
            password.requestFocus();
            return;

        }

        // With the placeholder still selected, the dropdown is opened for the user instead of
        // showing an error.
        if (currencySpinner.getSelectedItem().toString().equals("Select Currency")){
            currencySpinner.performClick();
            return;
        }
        String REF=ref.getText().toString();
        // An empty referral field is sent as the default "12345"; any typed code is sent as
        // entered.
        String refcode="";
        if (REF.isEmpty()){
            refcode="12345";
        }else {
            refcode=ref.getText().toString();
        }


        // The terms checkbox is checked last, so the alert appears only once all fields are valid.
        if (!checkBox.isChecked()){
            SweetAlertDialog pDialog = new SweetAlertDialog(NewSingUp.this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Terms and Conditions");
            pDialog.setContentText("Select Check Box");
            pDialog.show();
            return;
        }
       // Joins the dialing code and the typed number with no separator, e.g. "880" and
       // "1712345678" give "8801712345678"; a leading zero typed by the user is kept.
       String Number=CODE+PHONENO;
        Create_account(NAME,EMAIl,PASWORD,Number,countryname.getText().toString(),currencySpinner.getSelectedItem().toString(),refcode);



    }

    /**
     * Shows a non-cancelable progress dialog, creates the Firebase account, and only on auth
     * success posts the profile with the new uid; each failure path shows an error dialog with the
     * failure text.
     */
    private void Create_account(String name, String email, String password, String PHONENOwithcode, String countryname, String currency, String refcode) {
        SweetAlertDialog pDialog = new SweetAlertDialog(NewSingUp.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        Calendar c = Calendar.getInstance();
        // Timestamp uses the device's local time zone and default locale, taken once here and
        // reused in the POST.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());

        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // createUserWithEmailAndPassword signs the new user in, so this is the
                            // new account's uid and the same uid get_USER_DATA_AND_SAVE later
                            // posts.
                            String uid = mAuth.getUid();
                            // The progress dialog closes as soon as auth succeeds, before the
                            // profile POST has answered.
                            pDialog.dismiss();

                            StringRequest request = new StringRequest(Request.Method.POST, Link.APPUSERDATA, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    // the server answers with "sucess" once the account row is stored
                                    if (response.contains("sucess")) {

                                        // Hands off to the shared fetch-and-save step, which
                                        // finishes this activity on success.
                                        get_USER_DATA_AND_SAVE(NewSingUp.this, progressDialog);

                                    } else {
                                        // Any response without the success word is shown verbatim
                                        // as the error text; the Firebase account already exists
                                        // at this point.
                                        SweetAlertDialog errorDialog = new SweetAlertDialog(NewSingUp.this, SweetAlertDialog.ERROR_TYPE);
                                        errorDialog.setTitleText("Login Failed");
                                        errorDialog.setContentText(response);
                                        errorDialog.show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    pDialog.dismiss();
                                    SweetAlertDialog errorDialog = new SweetAlertDialog(NewSingUp.this, SweetAlertDialog.ERROR_TYPE);
                                    errorDialog.setTitleText("Login Failed");
                                    errorDialog.setContentText(error.getLocalizedMessage());
                                    errorDialog.show();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("uid", uid);
                                    params.put("email", email);
                                    params.put("name", name);
                                    params.put("password", password);
                                    params.put("phone", PHONENOwithcode);
                                    params.put("date", strDate);
                                    params.put("currecny", currency);
                                    params.put("refcode", refcode);
                                    params.put("countryname", countryname);
                                    params.put("diviceID", deviceID);
                                    params.put("photo","https://cdn.example/profile_photo/applogo.png");
                                    return params;
                                }
                            };
                            // Each request gets its own queue, stopped after its request finishes
                            // so its worker threads do not stay running.
                            RequestQueue queue = Volley.newRequestQueue(NewSingUp.this);
                            queue.addRequestFinishedListener(done -> queue.stop());
                            queue.add(request);


                        } else {
                            // Auth failure, for example an email already registered, shows the
                            // exception text in both a dialog and a toast.
                            SweetAlertDialog errorDialog = new SweetAlertDialog(NewSingUp.this, SweetAlertDialog.ERROR_TYPE);
                            errorDialog.setTitleText("Login Failed");
                            errorDialog.setContentText("" + task.getException());
                            errorDialog.show();
                            pDialog.dismiss();

                            Toast.makeText(NewSingUp.this, "Error" + task.getException(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }
    /**
     * Static so other screens can reuse it with their own activity and dialog: posts the signed-in
     * Firebase uid, copies the returned JSON into the "user" preferences under local key names
     * (server field "account_statuas" becomes "account_status"), then opens Bashbord and finishes
     * the activity.
     */
    public static void get_USER_DATA_AND_SAVE(Activity activity, ProgressDialog pDialog) {
        StringRequest request = new StringRequest(Request.Method.POST, Link.GET_USERDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getString throws if any listed field is missing, so a partial record writes
                    // nothing: the catch only dismisses the dialog and toasts the message.
                    JSONObject object = new JSONObject(response);
                    SharedPreferences preferences = activity. getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("id", object.getString("id"));
                    editor.putString("uid", object.getString("uid"));
                    editor.putString("name", object.getString("name"));
                    editor.putString("password", object.getString("password"));
                    editor.putString("totalcoin", object.getString("totalcoin"));
                    editor.putString("account_status", object.getString("account_statuas"));
                    editor.putString("totalbetwon", object.getString("total_bet_win"));
                    editor.putString("totalbetloss", object.getString("to_bet_loss"));
                    editor.putString("total_coin_win", object.getString("total_coin_won"));
                    editor.putString("totalcoinloss", object.getString("total_coin_loss"));
                    editor.putString("member", object.getString("member"));
                    editor.putString("refcode", object.getString("refcode"));
                    editor.putString("phone", object.getString("phone"));
                    editor.putString("joindate", object.getString("joindate"));
                    editor.putString("country", object.getString("county"));
                    editor.putString("curency", object.getString("curency"));
                    editor.putString("verifyed", object.getString("veryfy_status"));
                    editor.putString("email", object.getString("email"));
                    editor.putString("level", object.getString("level"));
                    editor.putString("photourl", object.getString("photourl"));
                    // commit writes synchronously, so the saved values are on disk before Bashbord
                    // starts and reads them.
                    editor.commit();
                    editor.apply();
                    pDialog.dismiss();
                    Intent intent = new Intent(activity, Bashbord.class);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    pDialog.dismiss();
                    Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Any network or HTTP error shows the same generic message and leaves the user on
                // the current screen.
                Toast.makeText(activity, "Server Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Reads the uid at send time; it is the user Firebase has signed in, such as the
                // account just created.
                params.put("uid", FirebaseAuth.getInstance().getUid());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.addRequestFinishedListener(done -> queue.stop());
        queue.add(request);
    }

}
