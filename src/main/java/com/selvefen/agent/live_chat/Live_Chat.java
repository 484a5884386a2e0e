/*
 * Chat screen between the signed-in Firebase user and a fixed "Admin" party, backed by the
 * Firebase Realtime Database under messages/<user id>. Sending pushes a new message object under
 * that node with a generated key. A value listener on the same node rebuilds the whole list from a
 * snapshot each time it changes, so a sent message appears through the listener rather than by
 * being added locally. The listener is registered in onCreate and removed in onDestroy, and the
 * user id read at startup fixes the node for the screen's lifetime.
 */
package com.selvefen.agent.live_chat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Live_Chat extends AppCompatActivity {

   CircleImageView profile;
   TextView reciverNName;
   CardView sendbtn;
   EditText textmsg;
   RecyclerView messagesView;
   ArrayList<msgModelclass> messagesArrayList;
   messagesAdpter mmessagesAdpter;
    private FirebaseAuth mAuth;
    FirebaseDatabase database;
    FirebaseAuth firebaseAuth;
    public static String senderImg;
    public static String reciverIImg;
    String reciverUid,reciverName,SenderUID;
    String reciverimg;
    String senderRoom,reciverRoom;
    DatabaseReference userMessagesRef;
    ValueEventListener messagesListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_chat);


        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        // The receiver is always "Admin"; there is no choice of conversation partner.
        reciverName="Admin";
        reciverUid="Admin";
        messagesArrayList = new ArrayList<>();
        sendbtn = findViewById(R.id.sendbtnn);
        textmsg = findViewById(R.id.textmsg);
        reciverNName = findViewById(R.id.recivername);
        profile = findViewById(R.id.profileimgg);
        messagesView =findViewById(R.id.msgadpter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays the list out from the bottom, so a short chat sits against the input and the newest
        // message is nearest it.
        linearLayoutManager.setStackFromEnd(true);
        messagesView.setLayoutManager(linearLayoutManager);
        // This id names the node that both sending and listening use, so the user must be signed
        // in before the screen opens.
        SenderUID = firebaseAuth.getUid();
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = textmsg.getText().toString();
                // Only an empty field is refused; a message made only of spaces is still sent.
                if(message.isEmpty()){
                    Toast.makeText(Live_Chat.this, "Enter The Message First", Toast.LENGTH_SHORT).show();
                    return;
                }
                textmsg.setText("");
                // Timestamps are eight date digits, an underscore and six 24-hour time digits.
                // Within one time zone, their string order matches their time order.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());

                String senderUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                msgModelclass newMessage = new msgModelclass(message, "Admin", senderUid, currentDateandTime, 1);

                DatabaseReference messagesRef = FirebaseDatabase.getInstance().getReference("messages");
                // The key is generated from the root "messages" node but used under the user's
                // child. Push keys rise with creation time, and the listener reads children in key
                // order, so messages are listed in the order they were sent.
                String messageId = messagesRef.push().getKey();
                // The result of the write is not observed here; the new message shows up only when
                // the listener below fires.
                messagesRef.child(SenderUID).child(messageId).setValue(newMessage);



            }
        });

        userMessagesRef = FirebaseDatabase.getInstance().getReference("messages")
                .child(SenderUID);
        // Fires once with the current messages and again on every change, until onDestroy removes
        // it; each call rebuilds the whole list.
        messagesListener = userMessagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first because each snapshot holds the whole node, not just the change.
                messagesArrayList.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped into a message object and then copied field by field
                    // into a fresh one for the list.
                    msgModelclass messageModel = messageSnapshot.getValue(msgModelclass.class);
                    String message = messageModel.getMessage();
                    String receiverId = messageModel.getReciverId();
                    String senderId = messageModel.getSenderid();
                    int sendItem = messageModel.getSenditem();
                    String timeStamp = messageModel.getTimeStamp();
                    msgModelclass model  = new msgModelclass();
                    model.setMessage(message);
                    model.setReciverId(receiverId);
                    model.setSenderid(senderId);
                    model.setSenditem(sendItem);
                    model.setTimeStamp(timeStamp);

                    messagesArrayList.add(model);
                }
                // A new adapter is created on every change, so the observer below is registered on
                // that new adapter each time, before it is notified.
                mmessagesAdpter = new messagesAdpter(Live_Chat.this,messagesArrayList);
                messagesView.setAdapter(mmessagesAdpter);
                linearLayoutManager.setStackFromEnd(true);
                mmessagesAdpter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        // Scrolls to the last, newest message whenever the data changes or items
                        // are added; an empty chat has none.
                        if (mmessagesAdpter.getItemCount() > 0) {
                            messagesView.smoothScrollToPosition(mmessagesAdpter.getItemCount() - 1);
                        }
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        messagesView.smoothScrollToPosition(mmessagesAdpter.getItemCount() - 1);
                    }
                });
                mmessagesAdpter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Live_Chat.this, ""  +databaseError.toException(), Toast.LENGTH_SHORT).show();
                // A cancelled listener, for example after read permission is denied, is both
                // toasted and logged.
                Log.e("Firebase", "Failed to retrieve user messages", databaseError.toException());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the exact listener object returned at registration, which removal needs, so updates
        // stop reaching this destroyed screen.
        userMessagesRef.removeEventListener(messagesListener);
    }
}
