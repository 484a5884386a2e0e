/*
 * Exercises the live chat activity against Firebase Realtime Database, plus the push notification
 * service. Chat tests first create a user with signedInUser. openChat then builds Live_Chat and
 * stores it and its list in fields that send and row read. Sent messages must show as sender rows
 * and messages written under messages/<uid> as received rows. A destroyed chat must stop adding
 * rows. The last test checks that a push message becomes a notification on "mychannel" and that an
 * empty-constructed message adds none.
 */
package com.selvefen.agent.live_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.selvefen.agent.AppTest;
import com.selvefen.agent.R;
import com.selvefen.agent.firebase.PushNotificationService;
import com.selvefen.agent.newUI.NewSplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LiveChatTest extends AppTest {
    /**
     * openChat reassigns both fields, so after a second call they refer to the new activity. Older
     * references must be kept separately, as closedChatStopsListening does.
     */
    private Live_Chat chat;
    private RecyclerView list;

    private void openChat() {
        chat = Robolectric.buildActivity(Live_Chat.class).setup().get();
        list = chat.findViewById(R.id.msgadpter);
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.textmsg)).setText(text);
        chat.findViewById(R.id.sendbtnn).performClick();
    }

    /** The text of list row i, read from the view id that the row's layout has. */
    private String row(int i, int textId) {
        // An explicit measure and layout at a fixed 1080x1920 makes the RecyclerView bind its
        // first rows. findViewHolderForAdapterPosition returns null for a position that is not
        // laid out, and that null would fail on the next line.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        // The message names the row and view id, since sender and receiver rows use different ids
        // and a wrong id is the likely failure.
        assertNotNull("row " + i + " in layout for " + textId, holder.itemView.findViewById(textId));
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void sentMessagesAreListedInOrder() {
        signedInUser("chat@example.com", "0");
        openChat();
        send("hello");
        send("second");
        // The count is awaited because the two sends are not listed synchronously.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("hello", row(0, R.id.msgsendertyp));
        assertEquals("second", row(1, R.id.msgsendertyp));
        // Sending must clear the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.textmsg)).getText().toString());
    }

    @Test
    public void replyUnderTheUsersNodeShowsAsReceived() {
        String uid = signedInUser("reply@example.com", "0").get("uid");
        openChat();
        // The reply is written straight to the user's node under a push key, bypassing the chat
        // screen.
        FirebaseDatabase.getInstance().getReference("messages").child(uid).push()
                .setValue(new msgModelclass("How can we help?", uid, "Admin", "20261216_120000", 1));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("How can we help?", row(0, R.id.recivertextset));
    }

    @Test
    public void closedChatStopsListening() {
        String uid = signedInUser("closed@example.com", "0").get("uid");
        ActivityController<Live_Chat> closed = Robolectric.buildActivity(Live_Chat.class).setup();
        // The list of the first chat is kept before it is destroyed, because openChat will later
        // overwrite the fields.
        RecyclerView oldList = closed.get().findViewById(R.id.msgadpter);
        waitFor(() -> oldList.getAdapter() != null);
        // The full pause, stop, destroy sequence runs before the reply is written, so only the
        // destroyed chat exists when the data arrives.
        closed.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("messages").child(uid).push()
                .setValue(new msgModelclass("Still there?", uid, "Admin", "20261216_120000", 1));
        openChat();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The new chat sees the reply while the old adapter stays at zero, which shows the
        // destroyed chat no longer receives updates.
        assertEquals(0, oldList.getAdapter().getItemCount());
    }

    @Test
    public void emptyMessageIsRefused() {
        signedInUser("empty@example.com", "0");
        openChat();
        send("");
        // The toast is checked right after the tap, with no wait.
        assertEquals("Enter The Message First", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pushMessageShowsOnMychannel() {
        // The splash screen runs first; StartTest shows it creates the "mychannel" channel that
        // the notification is checked against.
        Robolectric.buildActivity(NewSplashScreen.class).setup();
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage("Result out", "Check the results"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("mychannel", shown.get(0).getChannelId());
        assertEquals("Result out", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Check the results", shadowOf(shown.get(0)).getContentText());
        // By this point the messaging topic list must include "glo".
        assertEquals(true, FirebaseMessaging.getInstance().getTopics().contains("glo"));

        // A second message built with no arguments must not add a notification, so the count stays
        // at 1.
        service.onMessageReceived(new RemoteMessage());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
