/*
 * Renders FAQs as expandable rows: tapping a question shows or hides its answer and swaps the down
 * and up arrows. Whether a row is open is stored in the Faq object itself, so the state survives
 * scrolling. Each bind restores the views from isOpen before it attaches the click handler. The
 * handler then changes the holder's views directly and flips the flag, without asking the adapter
 * to rebind.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Faq;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.MyViewHolder> {

    private List<Faq> faqList;

    public FaqAdapter(List<Faq> faqs){
        this.faqList = faqs;
    }

    @Override
    public FaqAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.faq_list_row, parent, false);

            return new FaqAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FaqAdapter.MyViewHolder holder, int position) {

        final Faq faq = faqList.get(position);

        holder.question.setText(faq.getQuestion());
        holder.answer.setText(faq.getAnswer());
        // Both branches set all three views, because a recycled holder may still show the previous
        // row's expanded or collapsed state.
        if (faq.isOpen()) {
            holder.relativeAnswer.setVisibility(View.VISIBLE);
            holder.arrowDown.setVisibility(View.GONE);
            holder.arrowUp.setVisibility(View.VISIBLE);
        } else {
            holder.relativeAnswer.setVisibility(View.GONE);
            holder.arrowDown.setVisibility(View.VISIBLE);
            holder.arrowUp.setVisibility(View.GONE);
        }
        holder.relativeQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view changes and setOpen must stay together; if only the views changed, the
                // next bind of this row would restore the stored state and undo the toggle.
                if (!faq.isOpen()) {
                    holder.relativeAnswer.setVisibility(View.VISIBLE);
                    holder.arrowDown.setVisibility(View.GONE);
                    holder.arrowUp.setVisibility(View.VISIBLE);
                    faq.setOpen(true);
                } else {
                    holder.relativeAnswer.setVisibility(View.GONE);
                    holder.arrowDown.setVisibility(View.VISIBLE);
                    holder.arrowUp.setVisibility(View.GONE);
                    faq.setOpen(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {return faqList.size();}

    /**
     * Holds the question row that takes taps, the answer container that is shown or hidden, and
     * the arrow pair, of which only one is visible at a time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        public TextView answer;
        public ImageView arrowDown;
        public ImageView arrowUp;
        public RelativeLayout relativeQuestion;
        public RelativeLayout relativeAnswer;

        public MyViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.text_question);
            answer = view.findViewById(R.id.text_answer);
            arrowDown = view.findViewById(R.id.arrow_down);
            arrowUp = view.findViewById(R.id.arrow_up);
            relativeQuestion = view.findViewById(R.id.rel_question);
            relativeAnswer = view.findViewById(R.id.rel_answer);
        }
    }
}
