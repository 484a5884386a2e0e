/*
 * Lets the user choose an image through the system picker. The result callback reads the chosen
 * content fully into memory and Base64-encodes it. send then posts the encoded image with the
 * stored uid to Link.Verifie_link behind a progress dialog, and shows the server's reply text in
 * uploadbulltext.
 */
package com.selvefen.agent.newUI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.Link.UserMemory;
import com.selvefen.agent.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The user picks a photo of an identity document; it is sent with the uid to verification.php. */
public class Verification extends AppCompatActivity {
    /**
     * This request code ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private TextView uploadbulltext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        uploadbulltext = findViewById(R.id.uploadbulltext);
        LinearLayout selectphotolayout = findViewById(R.id.selectphotolayout);
        selectphotolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result with no content URI ends here and
        // nothing is sent.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Try-with-resources closes the input stream even when reading or encoding throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop copies the whole file into memory in chunks of 8192 bytes until read
            // reports no more data.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps line breaks out of the form value. Base64 output is about 4/3 the size
            // of its input, so a 3,000,000-byte photo becomes 4,000,000 characters.
            send(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // The concatenation turns a null message into the text "null" instead of throwing
            // inside the handler.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void send(String image) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading");
        // The dialog cannot be cancelled by the user; only the success or error callback closes
        // it.
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Link.Verifie_link, response -> {
            pDialog.dismiss();
            // Whatever text the server returns is shown verbatim as the upload status.
            uploadbulltext.setText(response);
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Verification.this, "Server Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", UserMemory.GIVE(UserMemory.uid, Verification.this));
                params.put("image", image);
                return params;
            }
        };
        // Each upload creates its own request queue.
        Volley.newRequestQueue(this).add(request);
    }
}
