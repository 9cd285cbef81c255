/*
 * Shows Notification objects as rows from the message_view layout, each with an image that Picasso
 * loads from the notification's image URL, plus a title and a subtitle. Tapping a row's container
 * passes that row's Notification to the listener given at construction.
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
import it.dorberia.model.Notification;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> {

    /**
     * Caches the image, the two text views and the clickable container of one inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public ImageView imageMessage;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageMessage = view.findViewById(R.id.image);
            relativeLayout = view.findViewById(R.id.rel_message);
            title = view.findViewById(R.id.title_message);
            subtitle = view.findViewById(R.id.subtitle_message);
        }
    }

    private final OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(Notification item);
    }

    /**
     * Kept as passed; its size sets the row count and its order sets the row order.
     */
    private List<Notification> messages;

    public MessagesAdapter(List<Notification> messages, OnItemClickListener listener) {
        this.messages = messages;
        this.listener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Notification message = messages.get(position);

        // Picasso loads asynchronously and cancels any earlier request aimed at the same
        // ImageView, so a recycled row does not end up showing an earlier message's image.
        Picasso.get().load(message.getImage_url()).into(holder.imageMessage);

        holder.title.setText(message.getTitle());
        holder.subtitle.setText(message.getSubtitle());

        // Reattached on every bind so a tap reports the message the row shows now, not the one it
        // showed before being recycled.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(message);
            }
        });

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
