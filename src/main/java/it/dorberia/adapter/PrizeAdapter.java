/*
 * Binds a list of prizes into cards. The first entry becomes a header card, and each later entry
 * becomes a prize card whose look depends on whether its point cost fits within the user's point
 * total. The total is fixed at construction, so a changed balance needs a new adapter. Each holder
 * records the text colours and circle background its layout was inflated with, and affordable rows
 * put them back, because a recycled holder may still carry the grey styling of an unaffordable
 * prize. Taps on prize cards go to the listener with the bound prize, and the header ignores taps.
 */
package it.dorberia.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.Prize;
import it.dorberia.utility.Utils;

import java.util.List;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.MyViewHolder> {

    private final List<Prize> prizes;
    private final OnItemClickListener listener;
    /**
     * Points the user can spend. Each prize's cost is compared with this to choose full-colour or
     * grey styling.
     */
    private final int totalPoints;

    public PrizeAdapter(List<Prize> prizes, OnItemClickListener listener, int totalPoints) {
        this.prizes = prizes;
        this.listener = listener;
        this.totalPoints = totalPoints;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prize_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The header occupies position 0, so the list's first element backs the header row and is
        // not rendered as a prize.
        final Prize prize = prizes.get(position);
        // The first item is shown as a header card
        if (position == 0) {
            Drawable drawable = Utils.getDrawable(R.drawable.rectangle_panna);
            holder.relativeLayout.setBackground(drawable);
            holder.description.setVisibility(View.GONE);
            holder.points.setVisibility(View.GONE);
            holder.textOmaggio.setVisibility(View.GONE);
            holder.relCircular.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            // Clears any click handler left from a prize card when this holder is reused for the
            // header.
            holder.relativeLayout.setOnClickListener(null);
        } else {
            // Undoes the header state on a recycled holder.
            holder.titleText.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.description.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.VISIBLE);
            holder.textOmaggio.setVisibility(View.VISIBLE);
            holder.relCircular.setVisibility(View.VISIBLE);
            // Only a cost strictly above the total counts as unaffordable. With 150 points, a
            // 200-point prize loads in greyscale, while a 150-point prize loads in colour.
            if (prize.getPoint_cost() > totalPoints)
                Picasso.get().load(prize.getImage_url()).transform(new GrayscaleTransformation()).into(holder.image);
            else
                Picasso.get().load(prize.getImage_url()).into(holder.image);
            holder.description.setText(prize.getName());
            // Concatenating with an empty string turns the integer cost into its decimal text.
            holder.points.setText(prize.getPoint_cost() + "");
            Drawable drawable = Utils.getDrawable(R.drawable.rectangle_shape);
            // The tint is applied only for a non-empty colour string. Color.parseColor throws
            // IllegalArgumentException for text it cannot parse, so the value must be a colour it
            // accepts.
            if(prize.getBackground_color() != null && !prize.getBackground_color().isEmpty())
                drawable.setColorFilter(Color.parseColor(prize.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
            holder.relativeLayout.setBackground(drawable);
            // The grey background set here replaces the tinted one set just above. Affordable rows
            // restore the colours and circle background the holder was inflated with.
            if (prize.getPoint_cost() > totalPoints) {
                Drawable drawableGrey = Utils.getDrawable(R.drawable.rectangle_shape_grey);
                holder.relativeLayout.setBackground(drawableGrey);
                holder.textOmaggio.setTextColor(Utils.getColor(R.color.grey_text));
                Drawable drawableGrey2 = Utils.getDrawable(R.drawable.circular_shape_grey);
                holder.relCircular.setBackground(drawableGrey2);
                holder.description.setTextColor(Utils.getColor(R.color.grey_text));
                holder.points.setTextColor(Utils.getColor(R.color.grey_text));
                holder.pointsText.setTextColor(Utils.getColor(R.color.grey_text));
            } else {
                // These saved values come from the freshly inflated layout, so they reset the
                // holder to its original look whatever an earlier binding applied.
                holder.relCircular.setBackground(holder.circularBackground);
                holder.textOmaggio.setTextColor(holder.omaggioColors);
                holder.description.setTextColor(holder.descriptionColors);
                holder.points.setTextColor(holder.pointsColors);
                holder.pointsText.setTextColor(holder.pointsTextColors);
            }
            // A new listener is created on each binding so it captures this row's prize. A reused
            // holder therefore reports the newly bound prize, not the old one.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(prize);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    /**
     * Caches the card's views. It also saves the default text colours and circle background that
     * affordable rows are restored to, before any binding changes them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout relativeLayout, relCircular;
        public TextView description, points, pointsText, textOmaggio, titleText, subtitleText;
        private final ColorStateList descriptionColors, pointsColors, pointsTextColors, omaggioColors;
        private final Drawable circularBackground;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_prize);
            relativeLayout = view.findViewById(R.id.rel_prize);
            relCircular = view.findViewById(R.id.rel_circular);
            description = view.findViewById(R.id.prize_description);
            points = view.findViewById(R.id.points);
            pointsText = view.findViewById(R.id.points_text);
            textOmaggio = view.findViewById(R.id.text_omaggio);
            titleText = view.findViewById(R.id.title_text);
            subtitleText = view.findViewById(R.id.subtitle_text);
            // These are read in the constructor right after inflation, so the snapshots hold the
            // layout's own values rather than the grey ones a later binding may set.
            descriptionColors = description.getTextColors();
            pointsColors = points.getTextColors();
            pointsTextColors = pointsText.getTextColors();
            omaggioColors = textOmaggio.getTextColors();
            circularBackground = relCircular.getBackground();
        }
    }

    /**
     * Receives the prize whose card was tapped. It is never called for the header row.
     */
    public interface OnItemClickListener {
        void onItemClick(Prize item);
    }
}
