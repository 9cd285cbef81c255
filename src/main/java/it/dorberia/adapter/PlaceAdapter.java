/*
 * Lists Places SDK autocomplete predictions as rows from the place_view layout, showing each
 * prediction's full text. Tapping a row passes that AutocompletePrediction to the listener given
 * at construction.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import it.dorberia.R;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.MyViewHolder> {

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter; it
     * caches only the text view and the clickable container.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textPlace;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            textPlace = view.findViewById(R.id.place_text);
            relativeLayout = view.findViewById(R.id.rel_place);
        }
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(AutocompletePrediction placeName);
    }

    /**
     * Kept as passed; read by index on each bind and for the row count.
     */
    private List<AutocompletePrediction> places;

    public PlaceAdapter(List<AutocompletePrediction> places, OnItemClickListener listener) {
        this.places = places;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AutocompletePrediction place = places.get(position);

        // With a null CharacterStyle, getFullText returns the primary and secondary text without
        // highlighting the matched substrings, and toString flattens that into plain text for the
        // row.
        holder.textPlace.setText(place.getFullText(null).toString());

        // Reattached on each bind so a tap reports the prediction the row currently shows.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(place);
            }
        });

    }

    @Override
    public int getItemCount() {
        return places.size();
    }
}
