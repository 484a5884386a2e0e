/*
 * The launcher activity. It ensures the notification channel exists, picks the dashboard or the
 * login screen depending on whether Firebase already has a current user, and then finishes itself.
 */
package com.selvefen.agent.newUI;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.agent.R;

/**
 * Launcher: creates the "mychannel" notification channel that PushNotificationService posts to, then
 * opens the dashboard for a signed-in user, else the login screen.
 */
public class NewSplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash_screen);
        // Channels exist only from API 26 on, and older versions need none. Creating one again
        // with the same id does not make a second channel, so running this on every launch is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("mychannel", "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(NewSplashScreen.this, Bashbord.class));
        } else {
            startActivity(new Intent(NewSplashScreen.this, NewLogin.class));
        }
        // Finishing here means Back from the next screen does not return to the splash.
        finish();
    }
}
