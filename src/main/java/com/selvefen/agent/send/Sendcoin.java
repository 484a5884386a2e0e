/*
 * Transfers coins from the signed-in agent to another user by ID, and saves the agent's card view
 * as a JPEG. The Send button starts hidden and is shown only after getUsername's lookup of a
 * six-character ID succeeds, and typing in the ID field hides it again. On click, the input is
 * validated and a 5% charge is added. If the stored balance covers coins plus charge, a
 * confirmation dialog leads to send(), which posts the transfer. Both network calls use a fresh
 * Volley queue that stops itself after its one request finishes.
 */
package com.selvefen.agent.send;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.selvefen.agent.depo.Deposit;
import com.selvefen.agent.newUI.Bashbord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("MissingInflatedId")

public class Sendcoin extends Fragment {
    /**
     * mycoin, account and name are filled once from UserMemory when the view is created, and
     * username is filled later from the lookup response.
     */
    private TextView mycoin, name, account, username;
    private EditText amount, userid;
    private Button Send;
    private TextView dewnloadbutton;
    RelativeLayout carddownload;
    private LinearLayout main;

    public Sendcoin() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout and binds every view before any listener is attached, because the
        // listeners read these fields.
        View view = inflater.inflate(R.layout.fragment_sendmoeny, container, false);
        mycoin = view.findViewById(R.id.myblance);
        // Concatenating with an empty string turns whatever UserMemory returns into the shown
        // balance text.
        mycoin.setText("" + UserMemory.GIVE("totalcoin", getActivity()));
        amount = view.findViewById(R.id.sendamount);
        userid = view.findViewById(R.id.reciverid);
        Send = view.findViewById(R.id.send);
        name = view.findViewById(R.id.names);
        carddownload = view.findViewById(R.id.carddownload);
        dewnloadbutton = view.findViewById(R.id.dewnloadbutton);
        account = view.findViewById(R.id.account);
        account.setText("Acc " + UserMemory.GIVE("id", getActivity()));
        name.setText(UserMemory.GIVE("name", getActivity()));
        username = view.findViewById(R.id.usernameid);

        main = view.findViewById(R.id.main_send);
        // Hidden until a looked-up ID confirms the receiver, so a transfer cannot be confirmed for
        // an unchecked ID.
        Send.setVisibility(View.GONE);
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String coin = amount.getText().toString();
                String userId = userid.getText().toString();
                // Checks run in this order and stop at the first failure: empty ID, ID not exactly
                // six characters, empty amount, then an amount that is not a plain decimal.
                if (userId.isEmpty()) {
                    userid.setError("Enter User ID ");
                    userid.requestFocus();
                } else if (userId.length() != 6) {
                    userid.setError("Enter User Valid User ID ");
                    userid.requestFocus();
                } else if (coin.isEmpty()) {
                    amount.setError("Enter Coin");
                    amount.requestFocus();
                } else if (!coin.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    amount.setError("Enter Valid Coin");
                    amount.requestFocus();
                } else {
                    float c = Float.parseFloat(coin);
                    Float myb = Float.valueOf(UserMemory.GIVE("totalcoin", getActivity()));
                    // The charge is 5% of the amount. For example, 200 coins gives 200 / 100 * 5 =
                    // 10 charge and a total of 210.
                    float charg = c / 100 * 5;
                    float total = charg + c;
                    // The balance must cover the coins and the 5% charge together.
                    if (total > myb) {
                        // Offers the Deposit screen instead of sending when the stored balance is
                        // below coins plus charge.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("You Don't Have Enough Coin ")
                                .setContentText("Depeosite Now")
                                .setConfirmButton("Deposite", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(getActivity(), Deposit.class);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Send " + coin + " ")
                                .setContentText("Get way Charge 5%=" + charg + "\n" + "Total " + total + " ")
                                .setCancelText("Cancel")
                                .setConfirmText("are You Sure?")
                                .showCancelButton(true)
                                .setConfirmButton("Yes", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Passes the original text of the amount, not the parsed
                                        // float, so the server receives exactly what was typed,
                                        // along with the computed charge.
                                        send(coin, userId, charg);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.cancel();
                                    }
                                })
                                .show();
                    }
                }

            }
        });
        userid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send shows again only once the new ID has been looked up.
                Send.setVisibility(View.GONE);
                String userId = userid.getText().toString();
                // Only a six-character ID triggers a lookup, and each such edit sends its own
                // request.
                if (userId.length() == 6) {
                    getUsername(userId);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dewnloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draws the card's current on-screen pixels into a bitmap of the same size.
                // Bitmap.createBitmap needs a width and height above zero, so the card must
                // already be laid out.
                int width = carddownload.getWidth();
                int height = carddownload.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                carddownload.draw(canvas);
                saveBitmapAsJPEG(bitmap);
            }
        });
        return view;
    }

    private void saveBitmapAsJPEG(Bitmap bitmap) {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file name is fixed, so each download writes over the previous card image in the
        // public Pictures folder.
        File imageFile = new File(storageDir, "glo_agent_app_virtual_card.jpg");

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file. When the scan yields a content URI,
            // that URI is handed to openFileManager to show the image.
            MediaScannerConnection.scanFile(requireContext(), new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                    if (uri != null) {
                        openFileManager(uri);
                    }
                }
            });

            // This toast appears right after the file is written, without waiting for the scan
            // callback.
            Toast.makeText(requireContext(), "Card Download Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(requireContext(), "Failed to Card Download", Toast.LENGTH_SHORT).show();
        }
    }

    private void openFileManager(Uri fileUri) {
        // Opens any app that can view images, granting it read access to the scanned content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }


    /**
     * Posts the typed ID and the stored currency to the user-info endpoint. A literal "not Found"
     * reply or a reply without a parsable "username" shows the same error dialog. A valid reply
     * fills the username field and reveals Send.
     */
    private void getUsername(String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.GET_USER_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Responses can arrive after the fragment is detached, and the dialogs and views
                // below need a live activity.
                if (!isAdded()) {
                    return;
                }
                if (response.equals("not Found")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("This Account Not Allow Send Mony")
                            .setContentText("Currency Not Match").show();
                } else {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        username.setText(jsonObject.getString("username"));

                        Send.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Clearing the ID fires onTextChanged again, which hides Send and, with
                        // length 0, starts no new lookup.
                        userid.setText("");
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("This Account Not Allow Send Mony")
                                .setContentText("Currency Not Match").show();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isAdded()) {
                    return;
                }
                userid.setText("");
                Toast.makeText(getActivity(), "API ERROR", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The server reads the ID under the key "uiseid", so the key must stay spelled
                // this way.
                map.put("uiseid", id);
                map.put("currency", UserMemory.GIVE("curency", getActivity()));
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Each call builds its own queue, and this listener stops that queue once its single
        // request finishes, success or error.
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        // Clears the queue's cache before adding the request, so the lookup does not reuse a
        // stored reply.
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the sender uid, amount, receiver ID, a
     * local timestamp and the charge. Any reply containing "sucess" moves to the Bashbord screen.
     * Anything else, or a network error, shows a warning.
     */
    private void send(String coin, String userid, float charg) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

        Calendar c = Calendar.getInstance();
        // The timestamp uses the device's local time zone in "yyyy-MM-dd HH:mm:ss" form, and it is
        // fixed when send() is called, not when the request leaves.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Link.SENDCOIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before the isAdded check, so it always closes
                // even when the fragment is gone.
                pDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                // Success is a substring check on the raw reply text and must match the server's
                // spelling.
                if (response.contains("sucess")) {
                    Intent intent = new Intent(getActivity(), Bashbord.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "Transction sucess", Toast.LENGTH_SHORT).show();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Problem Found")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Problem Found")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", UserMemory.GIVE("uid", getActivity()));
                map.put("coin", coin);
                map.put("userid", userid);
                map.put("time", strDate);
                // The charge travels as the float's string form, for example "10.0" for a 200-coin
                // transfer.
                map.put("charge",String.valueOf(charg));

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(done -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
