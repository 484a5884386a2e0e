/*
 * The email and password login screen. Field checks run first. Firebase sign-in follows. On
 * success, the still-showing progress dialog is handed to NewSingUp's data step. On failure, the
 * dialog closes and an error dialog shows Firebase's message. A link leads to sign-up and closes
 * this screen.
 */
package com.selvefen.agent.newUI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.agent.R;

/** Log in with email and password, then fetch and save the user's data as sign-up does. */
public class NewLogin extends AppCompatActivity {
    private EditText email, password;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        email = findViewById(R.id.ed_log_email);
        password = findViewById(R.id.ed_password);
        // The dialog cannot be cancelled by the user, so only code closes it once sign-in has
        // ended.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        AppCompatButton login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidety();
            }
        });
        TextView creating_account = findViewById(R.id.creating_account);
        creating_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means Back from sign-up does not return to this login screen.
                startActivity(new Intent(NewLogin.this, NewSingUp.class));
                finish();
            }
        });
    }

    /**
     * The checks run in a fixed order: empty email, then the email pattern, then an empty
     * password. The first failure marks that field, focuses it, and stops before any network call.
     */
    private void checkValidety() {
        String EMAIl = email.getText().toString();
        if (EMAIl.isEmpty()) {
            email.setError("Enter Your email");
            email.requestFocus();
            return;
        }
        // Input is not trimmed, so an address typed with a trailing space fails the pattern check.
        if (!Patterns.EMAIL_ADDRESS.matcher(EMAIl).matches()) {
            email.setError("Enter Vallid Email ");
            email.requestFocus();
            return;
        }
        String PASWORD = password.getText().toString();
        if (PASWORD.isEmpty()) {
            password.setError("Enter Password");
            password.requestFocus();
            return;
        }
        progressDialog.show();
        // Passing this activity makes the listener activity-scoped, so it is removed when the
        // activity stops.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIl, PASWORD)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // The dialog is passed on rather than dismissed here, so closing it falls
                        // to that method.
                        NewSingUp.get_USER_DATA_AND_SAVE(NewLogin.this, progressDialog);
                    } else {
                        progressDialog.dismiss();
                        SweetAlertDialog errorDialog = new SweetAlertDialog(NewLogin.this, SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitleText("Login Failed");
                        // Firebase's own message explains the failure, for example a wrong
                        // password.
                        errorDialog.setContentText(task.getException().getMessage());
                        errorDialog.show();
                    }
                });
    }
}
