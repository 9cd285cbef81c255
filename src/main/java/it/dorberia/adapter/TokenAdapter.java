/*
 * Lists stored payment cards as masked numbers with optional names and expiry dates. Trash-icon
 * taps go to one listener along with the row position. Taps on the card body go to an optional
 * second listener.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.PaymentToken;

import java.util.List;

public class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.MyViewHolder> {

    private final List<PaymentToken> tokens;
    private final OnItemClickListener listener;
    private final OnItemClickListener2 listener2;
    private boolean enabled = false;

    public TokenAdapter(List<PaymentToken> tokens, OnItemClickListener listener, OnItemClickListener2 listener2) {
        this.tokens = tokens;
        this.listener = listener;
        this.listener2 = listener2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.token_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final PaymentToken token = tokens.get(position);
        // Shows the first two characters, ten asterisks, then characters 12 to 15, so the token
        // must hold at least 16 characters. A 16-character value shows its first two and last four
        // characters.
        viewHolder.cardCode.setText(token.getToken().substring(0, 2) + "**********" + token.getToken().substring(12, 16));
        // A null or empty name hides the name view instead of showing blank text.
        if (token.getName() != null && !token.getName().isEmpty())
            viewHolder.cardName.setText(token.getName());
        else
            viewHolder.cardName.setVisibility(View.GONE);
        // Expects the expiry date laid out as YYYY-MM and so on. Characters 5–6 give the month and
        // characters 2–3 the two-digit year, producing "Scad. MM/YY".
        viewHolder.cardScadenza.setText("Scad. " + token.getExpiration_date().substring(5, 7) + "/" + token.getExpiration_date().substring(2, 4));

        viewHolder.iconTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the token with the position passed to this binding.
                listener.onItemClick(token, position);
            }
        });

        viewHolder.relToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body listener is optional; when it is null, taps on the card body do
                // nothing.
                if (listener2 != null)
                    listener2.onItemClick(token);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView cardCode, cardName, cardScadenza;
        public ImageView iconTrash, iconCard;
        public RelativeLayout relToken;

        public MyViewHolder(View view) {
            super(view);
            cardCode = view.findViewById(R.id.card_code);
            cardName = view.findViewById(R.id.card_name);
            cardScadenza = view.findViewById(R.id.card_scadenza);
            relToken = view.findViewById(R.id.rel_token);
            iconCard = view.findViewById(R.id.icon_card);
            iconTrash = view.findViewById(R.id.icon_trash);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PaymentToken item, int position);
    }

    public interface OnItemClickListener2 {
        void onItemClick(PaymentToken item);
    }
}
