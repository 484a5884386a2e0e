package com.selvefen.agent;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend stand-in on this machine, and the device's part Robolectric leaves out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        FirebaseAuth.getInstance().signOut();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selvefen.agent.com.squareup.picasso");
    }

    /**
     * Answers still on their way belong to the test that asked: they are delivered before the next
     * test starts, once the backend has been quiet for 200 ms since the test's end (5 s at most).
     */
    @After
    public void settle() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - Math.max(start, Backend.lastAnswer()) < 200 && System.currentTimeMillis() < start + 5_000) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        fail("condition not met in 10 s");
    }

    /**
     * Shows the fragment and leaves it at once, as a user does who goes on before the backend has
     * answered; the late answer (or failure) is then delivered to the fragment that was left. A
     * request whose form is read after the leaving fails before it reaches the backend, so the
     * wait for an answer ends after 2 s.
     */
    public void leaveBeforeTheAnswer(Fragment fragment) {
        long asked = System.currentTimeMillis();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        while (Backend.lastAnswer() < asked && System.currentTimeMillis() < asked + 2_000) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        settle();
    }

    /** Every text that the view is given from now on. */
    public static List<String> textsSetOn(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                texts.add(text.toString());
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        return texts;
    }

    /**
     * Waits until Picasso has put the backend's image of the path (a file under stubs/seed) into the view.
     * Picasso hands a loaded image on 200 ms late, so the clock is moved on while waiting.
     */
    public static void assertShowsSeedImage(ImageView view, String path) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(path, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile("stubs/seed/" + path)));
    }

    /**
     * A signed-in user, stored in the backend's "users" table and in prefs "user" as sign-up saves it,
     * with the given coins. Gives the backend's row.
     */
    public static Map<String, String> signedInUser(String email, String coins) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.signInWithEmailAndPassword(email, "secret1").isSuccessful()) {
            auth.createUserWithEmailAndPassword(email, "secret1");
        }
        Map<String, String> user = new HashMap<>();
        user.put("uid", auth.getUid());
        user.put("email", email);
        user.put("name", "Test " + email.substring(0, email.indexOf('@')));
        user.put("password", "secret1");
        user.put("phone", "8801700000000");
        user.put("currecny", "USD-Bangladesh");
        user.put("countryname", "Bangladesh");
        user.put("totalcoin", coins);
        Map<String, String> row = Backend.insert("users", user);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        prefs.putString("uid", row.get("uid"));
        prefs.putString("id", row.get("id"));
        prefs.putString("name", row.get("name"));
        prefs.putString("email", email);
        prefs.putString("totalcoin", coins);
        prefs.putString("curency", row.get("currecny"));
        prefs.commit();
        return row;
    }
}
