/*
 * Binds a list of AwardModel entries to rows of item_awart, each row showing a name and six
 * categories. Every category has four values. These are a label, a cata_stright value and a rumble
 * value (both prefixed with "1x"), and a des value suffixed with "%". The view holder looks up all
 * 25 TextViews once when it is created. onBindViewHolder then copies the model's getters into
 * them, matching each view to the getter with the same index.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.selvefen.agent.model.AwardModel;

import java.util.ArrayList;

public class AwardAdapter extends RecyclerView.Adapter<AwardAdapter.AwardViewHolder> {
    private Context context;
    /**
     * Kept as given; getItemCount reads its current size, so the caller must notify the adapter
     * after changing it.
     */
    private ArrayList<AwardModel>list;

    public AwardAdapter(Context context, ArrayList<AwardModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // while RecyclerView adds it itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_awart,parent,false);
        return new AwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AwardViewHolder holder, int position) {
        // RecyclerView only passes positions from 0 to size minus one, so no bounds check is made.
        AwardModel model=list.get(position);
        holder.cata1.setText(model.getCata1());
        holder.cata2.setText(model.getCata2());
        holder.cata3.setText(model.getCata3());
        holder.cata4.setText(model.getCata4());
        holder.cata5.setText(model.getCata5());
        holder.cata6.setText(model.getCata6());
        holder.name.setText(model.getName());
        // Concatenation turns any getter result into text; for example a value of 90 shows "1x90",
        // and a null shows "1xnull".
        holder.cata_stright1.setText("1x"+model.getCata1_stright());
        holder.cata_stright2.setText("1x"+model.getCata2_stright());
        holder.cata_stright3.setText("1x"+model.getCata3_stright());
        holder.cata_stright4.setText("1x"+model.getCata4_stright());
        holder.cata_stright5.setText("1x"+model.getCata5_stright());
        holder.cata_stright6.setText("1x"+model.getCata6_stright());
        // Each cataN_rum view takes getCataN_rumble with the same N, using the same "1x" prefix.
        holder.cata1_rum.setText("1x"+model.getCata1_rumble());
        holder.cata2_rum.setText("1x"+model.getCata2_rumble());
        holder.cata3_rum.setText("1x"+model.getCata3_rumble());
        holder.cata4_rum.setText("1x"+model.getCata4_rumble());
        holder.cata5_rum.setText("1x"+model.getCata5_rumble());
        holder.cata6_rum.setText("1x"+model.getCata6_rumble());
        // The percent sign is only appended, not computed; a des value of 10 shows "10%".
        holder.cata1_dis.setText(model.getCata1_des()+"%");
        holder.cata2_dis.setText(model.getCata2_des()+"%");
        holder.cata3_dis.setText(model.getCata3_des()+"%");
        holder.cata4_dis.setText(model.getCata4_des()+"%");
        holder.cata5_dis.setText(model.getCata5_des()+"%");
        holder.cata6_dis.setText(model.getCata6_des()+"%");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AwardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every cataN, cata_strightN, cataN_rum and cataN_dis field shares its index N with the
         * model getters it is bound from.
         */
        private TextView cata1,cata2,cata3,cata4,cata5,cata6,name;
        private TextView cata_stright1,cata_stright2,cata_stright3,cata_stright4,cata_stright5,cata_stright6;
        private TextView cata1_rum,cata2_rum,cata3_rum,cata4_rum,cata5_rum,cata6_rum;
        private TextView cata1_dis,cata2_dis,cata3_dis,cata4_dis,cata5_dis,cata6_dis;

        public AwardViewHolder(View itemView) {
            super(itemView);
            cata1=itemView.findViewById(R.id.cata1);
            cata2=itemView.findViewById(R.id.cata2);
            cata3=itemView.findViewById(R.id.cata3);
            cata4=itemView.findViewById(R.id.cata4);
            cata5=itemView.findViewById(R.id.cata5);
            cata6=itemView.findViewById(R.id.cata6);
            // Each cata_strightN view uses the id cataN_s, cataN_rum uses cataN_r and cataN_dis
            // uses cataN_d, so layout ids and fields must be renamed together.
            cata_stright1=itemView.findViewById(R.id.cata1_s);
            cata_stright2=itemView.findViewById(R.id.cata2_s);
            cata_stright3=itemView.findViewById(R.id.cata3_s);
            cata_stright4=itemView.findViewById(R.id.cata4_s);
            cata_stright5=itemView.findViewById(R.id.cata5_s);
            cata_stright6=itemView.findViewById(R.id.cata6_s);
            cata1_rum=itemView.findViewById(R.id.cata1_r);
            cata2_rum=itemView.findViewById(R.id.cata2_r);
            cata3_rum=itemView.findViewById(R.id.cata3_r);
            cata4_rum=itemView.findViewById(R.id.cata4_r);
            cata5_rum=itemView.findViewById(R.id.cata5_r);
            cata6_rum=itemView.findViewById(R.id.cata6_r);
            cata1_dis=itemView.findViewById(R.id.cata1_d);
            cata2_dis=itemView.findViewById(R.id.cata2_d);
            cata3_dis=itemView.findViewById(R.id.cata3_d);
            cata4_dis=itemView.findViewById(R.id.cata4_d);
            cata5_dis=itemView.findViewById(R.id.cata5_d);
            cata6_dis=itemView.findViewById(R.id.cata6_d);
            // name is bound to R.id.lotery_names and filled from getName.
            name=itemView.findViewById(R.id.lotery_names);

        }
    }
}
