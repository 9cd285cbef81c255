/*
 * Renders Allergen items as toggle tiles. Each tile loads a normal and a selected icon with
 * Picasso and shows one of them according to the allergen's selected flag. A tap flips that flag
 * directly on the Allergen object and restyles the tile at once without a rebind. It then reports
 * the allergen to the listener, so the list's own objects carry the selection state.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.Allergen;
import it.dorberia.utility.Utils;

import java.util.List;

public class AllergenAdapter extends RecyclerView.Adapter<AllergenAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Allergen item);
    }

    private final OnItemClickListener listener;
    /**
     * Kept as the reference passed in, and taps call setSelected on its elements. The caller
     * therefore sees selection changes in the same objects.
     */
    private final List<Allergen> allergenList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relBackground;
        public TextView allergenName;
        public ImageView iconAllergen;
        public ImageView iconAllergenSelected;

        public MyViewHolder(View view) {
            super(view);
            allergenName = view.findViewById(R.id.allergen_name);
            relBackground = view.findViewById(R.id.rel_allergen);
            iconAllergen = view.findViewById(R.id.icon_allergen);
            iconAllergenSelected = view.findViewById(R.id.icon_allergen_selected);
        }
    }

    public AllergenAdapter(List<Allergen> allergenList, OnItemClickListener listener) {
        this.allergenList = allergenList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.allergen_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Allergen allergen = allergenList.get(position);

        holder.allergenName.setText(allergen.getName());

        // Both icons are loaded on every bind and only visibility picks between them, so toggling
        // needs no new image request.
        Picasso.get().load(allergen.getImage_url_selected()).into(holder.iconAllergenSelected);
        Picasso.get().load(allergen.getImage_url()).into(holder.iconAllergen);

        // Each branch sets all four properties: background, text color and both icon visibilities.
        // This way a recycled holder keeps no styling from the allergen it showed before.
        if (allergen.isSelected()) {
            holder.relBackground.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
            holder.allergenName.setTextColor(Utils.getColor(R.color.panna));
            holder.iconAllergenSelected.setVisibility(View.VISIBLE);
            holder.iconAllergen.setVisibility(View.INVISIBLE);
        } else {
            holder.relBackground.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white));
            holder.allergenName.setTextColor(Utils.getColor(R.color.brown));
            holder.iconAllergenSelected.setVisibility(View.INVISIBLE);
            holder.iconAllergen.setVisibility(View.VISIBLE);
        }

        // The click repeats the bind styling inline instead of calling notifyItemChanged, then
        // flips the flag. The listener runs after the flip, so an allergen that was unselected
        // arrives with isSelected() returning true.
        holder.relBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allergen.isSelected()) {
                    holder.relBackground.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white));
                    holder.allergenName.setTextColor(Utils.getColor(R.color.brown));
                    holder.iconAllergenSelected.setVisibility(View.INVISIBLE);
                    holder.iconAllergen.setVisibility(View.VISIBLE);
                    allergen.setSelected(false);
                } else {
                    holder.relBackground.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                    holder.allergenName.setTextColor(Utils.getColor(R.color.panna));
                    holder.iconAllergenSelected.setVisibility(View.VISIBLE);
                    holder.iconAllergen.setVisibility(View.INVISIBLE);
                    allergen.setSelected(true);
                }
                listener.onItemClick(allergen);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per allergen. An empty list shows no tiles, and a null list would fail here.
        return allergenList.size();
    }
}
