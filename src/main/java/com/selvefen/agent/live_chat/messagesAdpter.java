/*
 * Chooses one of two view types per message by comparing its senderid with the current Firebase
 * user id, inflates the matching layout and tells the holder which text view id to look up.
 * Because the holder keeps only that text view, binding is identical for both types.
 */
package com.selvefen.agent.live_chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.selvefen.agent.R;

import java.util.ArrayList;

/** Lists the chat: the signed-in user's own messages with sender_layout, the others' (the admin's) with reciver_layout. */
public class messagesAdpter extends RecyclerView.Adapter<messagesAdpter.MessageHolder> {
    private static final int ITEM_SEND = 1;
    private static final int ITEM_RECIVE = 2;
    Context context;
    ArrayList<msgModelclass> messagesArrayList;

    public messagesAdpter(Context context, ArrayList<msgModelclass> messagesArrayList) {
        this.context = context;
        this.messagesArrayList = messagesArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        String senderid = messagesArrayList.get(position).getSenderid();
        // A null senderid, or no signed-in user, never matches, so such messages use the received
        // layout.
        return senderid != null && senderid.equals(FirebaseAuth.getInstance().getUid()) ? ITEM_SEND : ITEM_RECIVE;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_SEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.sender_layout, parent, false);
            // The text view id differs per layout, so it is passed to the holder instead of fixed
            // in it.
            return new MessageHolder(view, R.id.msgsendertyp);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.reciver_layout, parent, false);
        return new MessageHolder(view, R.id.recivertextset);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Only the message text is bound; timestamp and ids are not shown.
        holder.message.setText(messagesArrayList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return messagesArrayList.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        TextView message;

        /**
         * The lookup uses the id given by onCreateViewHolder, which must exist in the inflated
         * layout.
         */
        public MessageHolder(@NonNull View itemView, int messageId) {
            super(itemView);
            message = itemView.findViewById(messageId);
        }
    }
}
