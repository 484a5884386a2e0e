/*
 * Fills a list of lottery rows, each showing an end time, a live countdown, a prize image, an
 * optional message, a name and a play button. One main-thread Handler drives every row's
 * countdown. Each holder keeps its own Runnable, so onBindViewHolder can cancel it before starting
 * a new one, and onDetachedFromRecyclerView clears them all. Pressing play parses the row's end
 * time again and works out the minutes left. It opens Game with the row's type, id, prize and
 * message only while that count is at least the row's uptime, and shows an error dialog otherwise.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.game.Game;
import com.selvefen.agent.model.Lotterymodel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class Lotterylist extends RecyclerView.Adapter<Lotterylist.Lotteryviewhodler>{
    private Context context;
    /**
     * The adapter keeps the list reference it was given, so getItemCount and every bind read that
     * same list.
     */
    private ArrayList<Lotterymodel>list;
    private Handler handler;
    /**
     * Shared by all rows and overwritten on each bind and each click, so it only holds the most
     * recent row's value.
     */
    private String endDateTime;
    private String endTimeText;
    public Lotterylist(Context context, ArrayList<Lotterymodel>list) {
        this.context=context;
        this.list=list;
        this.handler=new Handler();
    }

    @NonNull
    @Override
    public Lotteryviewhodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.ittem_lottery,parent,false);
        return new Lotteryviewhodler(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Lotteryviewhodler holder, int position) {
        Lotterymodel lotterymodel=list.get(position);
        // The stored date gains ":00" seconds so that, once its T becomes a space, it fits the
        // yyyy-MM-dd HH:mm:ss pattern used for parsing.
        endDateTime=lotterymodel.getDate()+":00";
        holder.endDate.setText(endDateTime.replace("T", " "));
        // A recycled holder's countdown for its earlier row stops here.
        handler.removeCallbacks(holder.countdown);
        // The countdown starts only for a date with a T; without one, no new countdown runs for
        // this row.
        if (endDateTime.contains("T")) {
            endTimeText = endDateTime.replace("T", " ");
            countdownstart(holder,endTimeText);
        }
        // Any exception while starting the image load is caught, so the rest of the row still
        // binds.
        try {
            Picasso.get().load(Link.IMAGEURL+lotterymodel.getPrize()).into(holder.icon);
        }catch (Exception e){

        }
        // This compares against the text "null", not a Java null. The text "null" shows no
        // message.
        if(!Objects.equals(lotterymodel.getMassage(), "null")){
            holder.massage.setText(lotterymodel.getMassage()+"\n");
        }else{
            holder.massage.setText("");
        }
        holder.name.setText(lotterymodel.getName());

       holder.playnow.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Rebuilt from this row's model because the shared field may hold another row's
               // date by the time the button is pressed.
               endDateTime=lotterymodel.getDate()+":00";


               // A date without a T makes the click do nothing.
               if (endDateTime.contains("T")) {
                   endTimeText = endDateTime.replace("T", " ");
                   try {



                       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                       Date endTime=sdf.parse(endTimeText);
                       Date currentDate = new Date();
                       // An end time that has already passed shows the error and opens nothing.
                       if (currentDate.after(endTime)){
                           new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                   .setTitleText("Oops...")
                                   .setContentText("Time Up For  Lottery ")
                                   .show();
                       }else {
                       // The remaining milliseconds are split into whole days, then hours, then
                       // minutes, and leftover seconds are dropped.
                       long diff=  endTime.getTime()-currentDate.getTime();

                       long days =diff/86400000;
                       diff-=days*86400000;
                       long hr=diff/3600000  ;
                       diff-=hr*3600000;
                       long min=diff/60000;
                       // Total minutes left. For example, 1 day 2 h 5 min gives 1440 + 120 + 5 = 1565.
                       float totalMinutes=(float) days*24*60+hr*60+min;

                       // Uptime is read as a count of minutes. Text that is not an integer throws
                       // and lands in the catch below.
                       int uptime=Integer.parseInt(lotterymodel.getUptime());
                               // For example, 1565 minutes left with an uptime of 60 opens the
                               // game, while 45 minutes left shows the error.
                               if (totalMinutes>=uptime){
                                   Intent intent = new Intent(context,Game.class);
                                   intent.putExtra("gamename",lotterymodel.getType());
                                   intent.putExtra("id",lotterymodel.getId());
                                   intent.putExtra("image",lotterymodel.getPrize());
                                   intent.putExtra("massage",lotterymodel.getMassage());
                                   context.startActivity(intent);

                               }else {
                                   new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                           .setTitleText("Oops...")
                                           .setContentText("Time Up For  Lottery ")
                                           .show();
                               }

                       }
                   } catch (Exception e) {
                       // A parse failure in either the date or the uptime shows the same time-up
                       // dialog.
                       e.printStackTrace();
                       new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                               .setTitleText("Oops...")
                               .setContentText("Time Up For  Lottery ")
                               .show();
                   }
               }


           }
       });
    }
    /**
     * Starts a loop on the main thread that updates this holder's countdown views once a second.
     * The holder keeps it, so that a new bind can stop it.
     */
    private void countdownstart(Lotteryviewhodler holder, String endTimeText){
        Runnable r=new Runnable() {
            public void run() {
                // The next tick is posted before any work, so the loop runs every second even when
                // parsing fails or the end time has passed. Only removing the callback stops it.
                handler.postDelayed(this, 1000);
                try {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date futureDate = dateFormat.parse(endTimeText);
                    Date currentDate = new Date();
                    // After the end time the views stop changing and keep their last values.
                    if (!currentDate.after(futureDate)) {
                        long diff = futureDate.getTime() - currentDate.getTime();
                        // For example, a diff of 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                        // second, shown as 01, 01, 01, 01.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        holder.daysLeft.setText(String.format("%02d", days));
                        holder.hrsLeft.setText(String.format("%02d", hours));
                        holder.minLeft.setText(String.format("%02d", minutes));
                        holder.secLeft.setText(String.format("%02d", seconds));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The Runnable is stored on the holder before its first post, so a later bind of this
        // holder can remove it.
        holder.countdown=r;
        handler.postDelayed(r, 1000);
    }

    /** The countdowns stop when the list lets go of this adapter, as it does when its screen is left. */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Lotteryviewhodler extends RecyclerView.ViewHolder {
        public Lotteryviewhodler(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.item_name);
            prize=itemView.findViewById(R.id.prize);
            playnow=itemView.findViewById(R.id.playnow);
            massage=itemView.findViewById(R.id.massageItem);
            daysLeft=itemView.findViewById(R.id.days_left);
            hrsLeft=itemView.findViewById(R.id.hrs_left);
            minLeft=itemView.findViewById(R.id.min_left);
            secLeft=itemView.findViewById(R.id.sec_left);
            endDate=itemView.findViewById(R.id.end_date);

            icon=itemView.findViewById(R.id.lottery_icon);

        }
        private CircleImageView icon;
        private TextView name,prize,massage,daysLeft,hrsLeft,minLeft,secLeft,endDate;
        private AppCompatButton playnow;
        /**
         * This holder's current countdown tick, replaced each time countdownstart runs for it.
         */
        private Runnable countdown;
    }
}
