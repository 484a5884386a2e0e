/*
 * Shows a list of tip images, each loaded through Picasso from Link.IMAGEURL followed by the tip's
 * link. Tapping an image opens a full-screen dialog holding a zoomable PhotoView of the same
 * picture, loaded again from the same URL. The dialog's Close button dismisses it.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.model.Modetips;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Tipadapter extends RecyclerView.Adapter<Tipadapter.TipViewHolder> {
    private Context context;
    private ArrayList<Modetips> list;

    public Tipadapter(Context context, ArrayList<Modetips> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_tipmode,parent,false);
        return new TipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        Modetips modetips=list.get(position);
        Picasso.get().load(Link.IMAGEURL+modetips.getLink()).into(holder.image);
        // The listener is set on every bind and replaces the one left from the holder's earlier
        // row, so a tap always opens the current row's image.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertadd = new AlertDialog.Builder(context,R.style.full_screen_dialog);
                LayoutInflater factory = LayoutInflater.from(context);
                // Inflated without a parent because the dialog supplies its own container once
                // setView is called.
                final View views  = factory.inflate(R.layout.sample, null);
                final PhotoView photoView =views.findViewById(R.id.dialog_imageview);
                // The picture loads again into the dialog's own view, so the list row's image is
                // left untouched.
                Picasso.get().load(Link.IMAGEURL+modetips.getLink()).into(photoView);
                alertadd.setView(views);
                // The neutral button only dismisses the dialog, which offers no other action.
                alertadd.setNeutralButton("Close!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                    }
                });

                alertadd.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row image is a PhotoView, the same view type the dialog uses for zooming.
            image=itemView.findViewById(R.id.photo_view);
        }
        private PhotoView image;
    }
}
