/*
 * Covers sign-up, login, logout, the profile fragment and document verification. Results are read
 * from the "user" SharedPreferences file, Backend rows and FirebaseAuth. Activities are built with
 * Robolectric and driven by typing into EditTexts and clicking. waitForStart waits for and checks
 * the next started activity. The profile fragment is placed into the dashboard's main_faim
 * container, and tile taps are checked either as started activities or as fragment swaps in that
 * container.
 */
package com.selvefen.agent.newUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.agent.AppTest;
import com.selvefen.agent.R;
import com.selvefen.agent.Recharge.PurchessHistory;
import com.selvefen.agent.depo.Deposit;
import com.selvefen.agent.depo.Deposte_history;
import com.selvefen.agent.live_chat.Live_Chat;
import com.selvefen.agent.widthorw.Widthrow;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Map;

public class AccountsTest extends AppTest {
    /**
     * The tests read the app's stored session from the private preferences file named "user".
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForStart(Activity activity, Class<?> screen) {
        // peek leaves the Intent queued, so polling has no side effect; getNextStartedActivity
        // then takes the Intent off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment profile(Bashbord dashboard) {
        // A new Prifile replaces whatever Bashbord put in main_faim. commitNow makes getView
        // non-null as soon as this returns.
        Prifile profile = new Prifile();
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.main_faim, profile).commitNow();
        return profile;
    }

    /** Sign-up filled in and sent, on a device without a network country (Robolectric has none). */
    private static NewSingUp signUp(String email, String phone) {
        NewSingUp signUp = Robolectric.buildActivity(NewSingUp.class).setup().get();
        type(signUp, R.id.name, "Rana");
        type(signUp, R.id.phonenumber, phone);
        type(signUp, R.id.email, email);
        type(signUp, R.id.passwords, "secret1");
        ((Spinner) signUp.findViewById(R.id.Spinner01)).setSelection(1);
        ((CheckBox) signUp.findViewById(R.id.checkboxs)).setChecked(true);
        // The name, phone, email and password are typed, spinner item 1 is chosen and the checkbox
        // is ticked before the register tap.
        signUp.findViewById(R.id.regster).performClick();
        return signUp;
    }

    @Test
    public void signUpStoresUserAndOpensDashboard() {
        NewSingUp signUp = signUp("rana@example.com", "1711111111");
        waitForStart(signUp, Bashbord.class);
        Map<String, String> row = Backend.find("users", "email", "rana@example.com");
        // The typed "1711111111" is stored as "8801711111111", so "880" is put in front of the
        // number, and the same full number goes to preferences.
        assertEquals("8801711111111", row.get("phone"));
        assertEquals("Bangladesh", row.get("countryname"));
        assertEquals("secret1", prefs().getString("password", ""));
        assertEquals("8801711111111", prefs().getString("phone", ""));
        // The stored uid must match FirebaseAuth's current user, so sign-up also leaves the new
        // user signed in.
        assertEquals(FirebaseAuth.getInstance().getUid(), prefs().getString("uid", ""));
        assertEquals(row.get("id"), prefs().getString("id", ""));
        assertEquals("Rana", prefs().getString("name", ""));
        assertEquals("0", prefs().getString("totalcoin", ""));
        assertEquals("USD- United State", prefs().getString("curency", ""));
    }

    @Test
    public void signUpRefusedByTheServerSaysWhy() {
        signedInUser("first@example.com", "0");
        // "1700000000" becomes "8801700000000", the phone that the login test expects for a
        // signedInUser account, so this sign-up reuses the existing user's number.
        NewSingUp signUp = signUp("second@example.com", "1700000000");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("This phone number is already registered", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(shadowOf(signUp).getNextStartedActivity());
        // A refused sign-up must leave no users row for the second email.
        assertNull(Backend.find("users", "email", "second@example.com"));
    }

    @Test
    public void logOutFromProfileAndLogInAgain() {
        Map<String, String> row = signedInUser("again@example.com", "250");
        // The change is made on the returned map, and the later login expects level "2", so the
        // map has to be the stored row itself.
        row.put("level", "2");
        Bashbord dashboard = Robolectric.buildActivity(Bashbord.class).setup().get();
        profile(dashboard).getView().findViewById(R.id.logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Logout must sign out of Firebase and empty the whole preferences file.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(NewSplashScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        type(login, R.id.ed_log_email, "again@example.com");
        type(login, R.id.ed_password, "secret1");
        login.findViewById(R.id.login).performClick();
        waitForStart(login, Bashbord.class);
        assertEquals(row.get("uid"), prefs().getString("uid", ""));
        assertEquals("250", prefs().getString("totalcoin", ""));
        // The phone comes from the stored user, not from the login form, which only takes an email
        // and a password.
        assertEquals("8801700000000", prefs().getString("phone", ""));
        assertEquals("2", prefs().getString("level", ""));

        // A fresh login screen, so its started-activity queue holds only the Intent from the
        // create-account tap.
        login = Robolectric.buildActivity(NewLogin.class).setup().get();
        login.findViewById(R.id.creating_account).performClick();
        assertEquals(NewSingUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsUserAndOpensEachTile() {
        signedInUser("profile@example.com", "10");
        // commit writes the values synchronously before the dashboard is built. The profile's
        // phone and level lines below come from these values.
        prefs().edit().putString("phone", "8801800000000").putString("password", "secret1").putString("level", "3").commit();
        Bashbord dashboard = Robolectric.buildActivity(Bashbord.class).setup().get();
        Fragment profile = profile(dashboard);
        assertEquals("Test profile", ((TextView) profile.getView().findViewById(R.id.username)).getText().toString());
        assertEquals("Email:profile@example.com", ((TextView) profile.getView().findViewById(R.id.emailnumber)).getText().toString());
        assertEquals("Phone :8801800000000", ((TextView) profile.getView().findViewById(R.id.phone)).getText().toString());
        assertEquals("Level: 3", ((TextView) profile.getView().findViewById(R.id.level)).getText().toString());
        // The balance line joins the "10" coins given to signedInUser with the text
        // "USD-Bangladesh".
        assertEquals("10 USD-Bangladesh", ((TextView) profile.getView().findViewById(R.id.balance)).getText().toString());

        // tiles and screens are parallel arrays: tiles[i] must start screens[i].
        int[] tiles = {R.id.livechat, R.id.deposite, R.id.widthorew, R.id.result, R.id.verified};
        Class<?>[] screens = {Live_Chat.class, Deposit.class, Widthrow.class, ResultViebview.class, Verification.class};
        for (int i = 0; i < tiles.length; i++) {
            profile.getView().findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        profile.getView().findViewById(R.id.deposite_historu).performClick();
        // Idling the main looper runs the pending fragment transaction before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.main_faim) instanceof Deposte_history);
        // The previous tap replaced the profile, so it is put back before the next history tile is
        // tapped.
        profile(dashboard).getView().findViewById(R.id.widthorwHistry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.main_faim) instanceof PurchessHistory);
    }

    @Test
    public void pickedDocumentPhotoReachesBackend() {
        Map<String, String> user = signedInUser("verify@example.com", "0");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Verification verification = Robolectric.buildActivity(Verification.class).setup().get();
        // The shadow resolver returns these bytes when the activity opens the picked uri.
        shadowOf(verification.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        verification.findViewById(R.id.selectphotolayout).performClick();
        Intent pick = shadowOf(verification).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // The picker result is fed back as RESULT_OK with the uri as its data, as a gallery pick
        // would return it.
        shadowOf(verification).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        TextView answer = verification.findViewById(R.id.uploadbulltext);
        waitFor(() -> answer.getText().length() > 0);
        assertEquals("Document received, verification pending", answer.getText().toString());
        Map<String, String> document = Backend.find("verifications", "uid", user.get("uid"));
        // The stored image is Base64 text that must decode with DEFAULT flags to exactly the
        // registered bytes.
        assertArrayEquals(photo, Base64.decode(document.get("image"), Base64.DEFAULT));
        // The user map given by signedInUser must show the new "pending" status, so the upload
        // updates that row.
        assertEquals("pending", user.get("veryfy_status"));
    }

    @Test
    public void loginWithEmptyOrInvalidEmailMarksTheField() {
        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        EditText email = login.findViewById(R.id.ed_log_email);
        login.findViewById(R.id.login).performClick();
        // With an empty form, the email field gets the error first.
        assertEquals("Enter Your email", email.getError().toString());
        email.setText("not-an-email");
        type(login, R.id.ed_password, "secret1");
        login.findViewById(R.id.login).performClick();
        // The trailing space is part of the expected error text.
        assertEquals("Enter Vallid Email ", email.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
