/*
 * Checks where the splash screen sends the user: to NewLogin with nothing stored, to Bashbord
 * after signedInUser. start builds the splash and requires that it is already finishing after
 * setup and has created the "mychannel" notification channel. It returns the activity so each test
 * can read the one screen it started.
 */
package com.selvefen.agent.newUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selvefen.agent.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    private NewSplashScreen start() {
        ActivityController<NewSplashScreen> splash = Robolectric.buildActivity(NewSplashScreen.class).setup();
        // finish() must already have been called by the end of setup, so the hand-off happens
        // during the lifecycle calls themselves.
        assertTrue(splash.get().isFinishing());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null for an unknown id, so this proves the splash
        // registered "mychannel".
        assertNotNull(notifications.getNotificationChannel("mychannel"));
        return splash.get();
    }

    @Test
    public void freshStartOpensLogin() {
        NewSplashScreen splash = start();
        assertEquals(NewLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedUserOpensDashboard() {
        // A stored user with 100 coins is enough for the splash to choose the dashboard over
        // login.
        signedInUser("start@example.com", "100");
        NewSplashScreen splash = start();
        assertEquals(Bashbord.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
