/*
 * Builds the launcher activity under Robolectric after printing what Backend.start returns, then
 * launches whichever activity the launcher started and prints that activity's simple class name.
 */
package com.selvefen.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvefen.agent.newUI.NewSplashScreen;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (README): the backend stand-in, then the launcher under Robolectric; prints the screen that opened. */
public class StartExample extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + Backend.start());
        Activity splash = Robolectric.buildActivity(NewSplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent's class name is turned back into an Activity class, so the same
        // intent, extras included, can build it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen opened: " + screen.getClass().getSimpleName());
    }
}
