/*
 * Shows charging cuts as tappable chips, at most one of them selected, and reports the selection
 * to a listener supplied by the caller. The selection is held only as the chosen cut's value in
 * amount, with 0 meaning nothing is selected. Each bind compares a row's value with amount to
 * choose the brown or white style. A tap toggles amount, redraws every row through
 * notifyDataSetChanged so the previously selected chip loses its highlight, and then passes the
 * new amount to the listener.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.ChargingCut;
import it.dorberia.utility.Utils;

import java.util.List;

public class ChargingCutAdapter extends RecyclerView.Adapter<ChargingCutAdapter.MyViewHolder> {

    private final List<ChargingCut> chargingCutsList;
    private final OnItemClickListener listener;
    /**
     * Value of the selected cut, or 0 when none is selected; every row shares it, so it alone
     * decides which chip is highlighted.
     */
    int amount = 0;

    public ChargingCutAdapter(List<ChargingCut> chargingCuts, OnItemClickListener listener) {
        this.chargingCutsList = chargingCuts;
        this.listener = listener;
    }

    @Override
    public ChargingCutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charging_cuts_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChargingCutAdapter.MyViewHolder holder, int position) {

        ChargingCut chargingCut = chargingCutsList.get(position);

        holder.textCharginCut.setText(chargingCut.getName());
        if (amount == chargingCut.getValue()) {
            holder.relBackground.setBackground(Utils.getDrawable(R.drawable.circular_shape_brown));
            holder.textCharginCut.setTextColor(Utils.getColor(R.color.panna));
        } else {
            holder.relBackground.setBackground(Utils.getDrawable(R.drawable.circular_shape_white));
            holder.textCharginCut.setTextColor(Utils.getColor(R.color.brown));
        }

        // A tap on the selected chip clears amount to 0, and a tap on any other chip replaces it;
        // e.g. with amount 5, tapping the chip of value 5 sends 0 and tapping the chip of value 10
        // sends 10.
        holder.relBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount != chargingCut.getValue()) {
                    amount = chargingCut.getValue();
                    notifyDataSetChanged();
                } else {
                    amount = 0;
                    notifyDataSetChanged();
                }
                // Receives the updated amount rather than the tapped row's value, so a deselect
                // arrives as 0.
                listener.onItemClick(amount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chargingCutsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textCharginCut;
        public RelativeLayout relBackground;

        public MyViewHolder(View view) {
            super(view);

            textCharginCut = view.findViewById(R.id.text_charging_cut);
            relBackground = view.findViewById(R.id.rel_charging_cuts);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int chargingCut);
    }
}
