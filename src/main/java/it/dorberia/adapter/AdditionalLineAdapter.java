/*
 * Drives the list of optional modifications for one Article: each AdditionalLine becomes a card
 * with an image, an optional price, a label, a quantity badge and minus, plus and trash buttons.
 * onBindViewHolder switches on the line's pattern name and on the value from
 * article.checkAdditionalLineQuantity to pick the label text and which buttons look and act
 * enabled. The button handlers it installs change the shared Article directly (addAdditionalLine,
 * removeAdditionalLine, setPrice, limit dialogs), repaint the same card, clear the line's open and
 * close flags and then call the modify listener. The open and close flags read at the end of each
 * bind decide whether the card is animated open or shut.
 */
package it.dorberia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.App;
import it.dorberia.R;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;
import it.dorberia.utility.Utils;

import java.util.List;

public class AdditionalLineAdapter extends RecyclerView.Adapter<AdditionalLineAdapter.MyViewHolder> {

    /**
     * Backing list read by index in onBindViewHolder and by size in getItemCount; nothing in this
     * adapter adds to it or removes from it, so its order fixes the positions passed to every
     * listener.
     */
    private List<AdditionalLine> additionalLines;
    /**
     * listener fires on a tap anywhere on the card, listenerModify after every minus, plus or
     * trash press, and listenerTrashOthers only for the other-ingredients pattern, when minus is
     * pressed at a count of 1 or trash is pressed.
     */
    private final OnItemClickListener listener, listenerModify, listenerTrashOthers;
    /**
     * Article shared by every card: all quantity checks, variant and ingredient limits and price
     * changes go through it, so a button on one card changes what later binds of other cards read.
     */
    Article article;

    /**
     * Handed unchanged to article.getNumberOfIngedients when minus is pressed on ingredients-add
     * or ingredients-remove lines, where the result is compared with article.getMin_ingredients to
     * refuse going below the minimum.
     */
    int defaultNumOfIngredients;

    /**
     * Only stores the references; the list is not copied, so later changes the caller makes to it
     * show up in getItemCount. The three listeners are called without null checks, so each must be
     * non-null before the click that uses it can happen.
     */
    public AdditionalLineAdapter(List<AdditionalLine> additionalLines, Article article, int defaultNumOfIngredients, OnItemClickListener listener, OnItemClickListener listenerModify, OnItemClickListener listenerTrashOthers) {
        this.additionalLines = additionalLines;
        this.listener = listener;
        this.article = article;
        this.defaultNumOfIngredients = defaultNumOfIngredients;
        this.listenerModify = listenerModify;
        this.listenerTrashOthers = listenerTrashOthers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent supplies the layout params, while
        // RecyclerView itself attaches the view when it places the holder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.additional_line_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The line and the position are captured by every click handler created below, so each
        // handler acts on the line and position of the bind that created it until the holder is
        // bound again.
        AdditionalLine additionalLine = additionalLines.get(position);

        // Collapsed and expanded card heights, given in dp, converted by Utils.dpToPx and rounded
        // to whole pixels because layout params take an int.
        int max_height = Math.round(Utils.dpToPx(204));
        int min_height = Math.round(Utils.dpToPx(135));

        // Holders are reused, so each bind first forces the collapsed height and the plain
        // bordered background; only the open-flag block at the end of the bind expands the card
        // and switches to the orange-bordered background.
        holder.relativeLayout.getLayoutParams().height = min_height;
        holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

        //Carico l'immagine dell'aggiunta

        String url;

        // The small image is preferred; the full image URL is used only when the small one is
        // null, and either way Picasso loads it into the card's image view.
        if(additionalLine.getSmall_image_url() != null){

            url = additionalLine.getSmall_image_url();

            Picasso.get()
                    .load(url)
                    .into(holder.imageAdditionalLine);

        } else {

            url = additionalLine.getImage_url();

            Picasso.get()
                    .load(url)
                    .into(holder.imageAdditionalLine);

        }

        //Carico il prezzo se presente, altrimenti lo nascondo

        if(additionalLine.getPrice() != 0){

            holder.additionalLineCost.setVisibility(View.VISIBLE);

            // Formats with two decimals in the default locale, so a value of 3.5 becomes "€ 3.50",
            // or "€ 3,50" where the locale uses a decimal comma.
            String cost = "€ "+ String.format("%.2f", Float.valueOf(additionalLine.getPrice()));


            holder.additionalLineCost.setText(cost);

        } else {



            // A zero price hides the cost text with GONE, which unlike INVISIBLE also removes it
            // from the layout.
            holder.additionalLineCost.setVisibility(View.GONE);

        }

        //Al click su una singola variazione

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(additionalLine.isOpen())){

                    holder.disabledLayer.getVisibility();
                }

                // A tap on the card body reports the bound line and its bind-time position to
                // listener; this handler does not expand the card itself, which happens only in
                // the open-flag block during a bind.
                listener.onItemClick(additionalLine, position);
            }

        });

        // Every bind starts with minus and plus visible and trash hidden; nothing else in this
        // adapter changes the visibility of these three buttons.
        holder.buttonMinus.setVisibility(View.VISIBLE);
        holder.buttonPlus.setVisibility(View.VISIBLE);
        holder.buttonTrash.setVisibility(View.GONE);


        Vibrator vibe = (Vibrator) App.getCurrentContext().getSystemService(Context.VIBRATOR_SERVICE);

        //Qui inizia la logica delle modifiche

        switch (additionalLine.getPattern_name()) {

            // Each pattern below reads the same quantity value to pick a label and a button state.
            // A pattern name not listed here leaves the label and button tints as they were before
            // this bind, and a null pattern name makes the string switch throw
            // NullPointerException.
            case "condiments-add":

                // condiments-add works as an on/off toggle: a zero count shows the line as not
                // chosen with only plus usable, any other count shows the plain name with only
                // minus usable.
                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    // With the prefix flag set to 1, the paired no_item's name wins when one
                    // exists; otherwise the label is name_prefix + name + name_postfix, and string
                    // concatenation writes "null" for a null prefix or postfix.
                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        if(additionalLine.getNo_item() != null){

                            holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                        } else {

                            String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                            holder.additionalLineName.setText(name);

                        }

                    } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                        // Without the prefix flag, codes in this fixed list get the question-form
                        // label and every other code gets the "Senza" form; getCode must be
                        // non-null when this comparison is reached or equals throws.
                        holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                    } else {

                        holder.additionalLineName.setText("Senza "+additionalLine.getName());

                    }

                    // Zero count: the overlay covers the card, minus is tinted grey with a white
                    // icon and disabled, and plus is white with an orange icon and enabled. Tint
                    // and enabled state are set together so the look matches what a tap does.
                    holder.disabledLayer.setVisibility(View.VISIBLE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(false);


                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(true);

                } else {

                    // Nonzero count: the plain name, no overlay, and the opposite button pair, so
                    // the line can be taken back out but not added a second time from this card.
                    holder.additionalLineName.setText(additionalLine.getName());

                    holder.disabledLayer.setVisibility(View.GONE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(true);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(false);

                }
                break;

            case "condiments-remove":

                // condiments-remove is the inverse of condiments-add: a zero count shows the plain
                // name, while a nonzero count gets the prefix/postfix, question or "Senza" label.
                // Unlike condiments-add, the prefix branch here does not look at no_item.
                if (article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.additionalLineName.setText(additionalLine.getName());

                } else {

                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                        holder.additionalLineName.setText(name);

                    } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                        holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                    } else {

                        holder.additionalLineName.setText("Senza "+additionalLine.getName());

                    }

                }

                // At zero, minus stays active and plus is greyed, because for this pattern minus
                // is the button that adds the line to the article; a nonzero count shows the
                // overlay and allows only plus, which removes it again.
                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.disabledLayer.setVisibility(View.GONE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(true);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(false);

                } else {

                    holder.disabledLayer.setVisibility(View.VISIBLE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(false);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(true);

                }
                break;

            // ingredients-add allows counts up to the line's max, shown with an "xN" badge; the
            // label set here for a zero count is overwritten in the zero-count branch below.
            case "ingredients-add":

                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.additionalLineName.setText("Senza "+additionalLine.getName());

                } else {

                    holder.additionalLineName.setText(additionalLine.getName());

                }

                if (article.checkAdditionalLineQuantity(additionalLine) > 0){



                    holder.disabledLayer.setVisibility(View.GONE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(true);

                    // Plus is disabled when the default already equals the max, or when the
                    // current count has reached max_quantity; e.g. max 3 and count 3 disables it,
                    // while count 2 keeps it enabled unless the default is also 3.
                    if(additionalLine.getDefault_quantity() == additionalLine.getMax_quantity() || article.checkAdditionalLineQuantity(additionalLine) == additionalLine.getMax_quantity()){

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(false);

                    } else {

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(true);

                    }

                    // Runs after minus was enabled above and overrides it: when the default equals
                    // the minimum and a no_item exists, minus is greyed and disabled even with a
                    // positive count. Moving this check before the earlier enable would let that
                    // enable win.
                    if (additionalLine.getDefault_quantity() == additionalLine.getMin_quantity() && additionalLine.getNo_item() != null){

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(false);

                    } else {


                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);
                    }

                    // The badge text is always refreshed but shown only above one, so a count of 1
                    // shows no badge and a count of 2 shows "x2".
                    holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);

                    }

                } else {

                    // Zero-count label follows the same rules as condiments-add, except that this
                    // code list has two extra entries.
                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        if(additionalLine.getNo_item() != null){

                            holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                        } else {

                            String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                            holder.additionalLineName.setText(name);

                        }

                    } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-01000") || additionalLine.getCode().equals("AGG-0308") || additionalLine.getCode().equals("AGG-0328SYSQSR007")) {

                        holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                    } else {

                        holder.additionalLineName.setText("Senza "+additionalLine.getName());

                    }

                    // At zero the card is covered by the overlay, the badge is hidden and only
                    // plus is usable.
                    holder.disabledLayer.setVisibility(View.VISIBLE);
                    holder.quantityText.setVisibility(View.GONE);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(true);

                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(false);
                }

                break;

            // ingredients-remove repeats the condiments-remove display rules: the prefix, question
            // or "Senza" label with the overlay and only plus enabled when the count is nonzero,
            // and the plain name with only minus enabled at zero.
            case "ingredients-remove":

                if (article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.additionalLineName.setText(additionalLine.getName());

                } else {

                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                        holder.additionalLineName.setText(name);

                    } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                        holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                    } else {

                        holder.additionalLineName.setText("Senza "+additionalLine.getName());

                    }

                }

                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.disabledLayer.setVisibility(View.GONE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(true);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(false);

                } else {

                    holder.disabledLayer.setVisibility(View.VISIBLE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(false);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(true);

                }
                break;

            // single-ingredients-add uses the condiments-add on/off layout but has no code list:
            // at zero, without the prefix flag, the plain name is shown.
            case "single-ingredients-add":

                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        if(additionalLine.getNo_item() != null){

                            holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                        } else {

                            String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                            holder.additionalLineName.setText(name);

                        }

                    } else {

                        holder.additionalLineName.setText(additionalLine.getName());

                    }

                } else {

                    holder.additionalLineName.setText(additionalLine.getName());

                }

                // Button state depends only on zero versus nonzero, so a count above one still
                // leaves plus disabled in this view.
                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    holder.disabledLayer.setVisibility(View.VISIBLE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(false);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(true);

                } else {

                    holder.disabledLayer.setVisibility(View.GONE);
                    holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                    holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                    holder.buttonMinus.setEnabled(true);

                    holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                    holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.buttonPlus.setEnabled(false);
                }
                break;

            // other-ingredients picks its label like single-ingredients-add; its button state then
            // depends on whether the line has a price.
            case "other-ingredients":

                if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                    if (additionalLine.getEnable_name_prefix_postfix() == 1){

                        if(additionalLine.getNo_item() != null){

                            holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                        } else {

                            String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                            holder.additionalLineName.setText(name);
                        }

                    } else {

                        holder.additionalLineName.setText(additionalLine.getName());

                    }


                } else {

                    holder.additionalLineName.setText(additionalLine.getName());
                }

                // Priced lines with a positive count get the ingredients-add treatment: the max
                // and min checks for the buttons and the "xN" badge. A priced line at zero gets no
                // overlay or button change in this block.
                if(additionalLine.getPrice() != 0){

                    if (article.checkAdditionalLineQuantity(additionalLine) > 0){

                        holder.disabledLayer.setVisibility(View.GONE);
                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);

                        if(additionalLine.getDefault_quantity() == additionalLine.getMax_quantity() || article.checkAdditionalLineQuantity(additionalLine) == additionalLine.getMax_quantity()){

                            holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                            holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            holder.buttonPlus.setEnabled(false);

                        } else {

                            holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                            holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                            holder.buttonPlus.setEnabled(true);

                        }

                        if (additionalLine.getDefault_quantity() == additionalLine.getMin_quantity() && additionalLine.getNo_item() != null){

                            holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                            holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            holder.buttonMinus.setEnabled(false);

                        } else {


                            holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                            holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                            holder.buttonMinus.setEnabled(true);
                        }

                        holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));

                        if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                            holder.quantityText.setVisibility(View.VISIBLE);

                        } else {

                            holder.quantityText.setVisibility(View.GONE);

                        }

                    }

                } else {

                    // Unpriced lines with any count show no overlay, allow only minus and grey out
                    // plus; an unpriced line at zero is left unchanged by this block.
                    if(article.checkAdditionalLineQuantity(additionalLine) != 0){

                        holder.disabledLayer.setVisibility(View.GONE);

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(false);

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);
                    }
                }



                break;

        }

  //Qui finisce la logica delle modifiche e inizia quella dei pulsanti

        holder.buttonMinus.setOnClickListener(v -> {

            // ciao holds the pattern name; every path of the switch below, including those refused
            // with a dialog, ends in the common collapse and listenerModify call after it.
            String ciao = additionalLine.getPattern_name();

            switch (ciao) {

                // condiments-add minus does nothing to the article at zero; otherwise it removes
                // the line, collapses the card, shows the overlay and restores the zero-count
                // label used at bind time.
                case "condiments-add":

                    if(article.checkAdditionalLineQuantity(additionalLine) != 0){

                        holder.quantityText.setVisibility(View.GONE);

                        article.removeAdditionalLine(additionalLine);

                        Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
                        holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

                        holder.disabledLayer.setVisibility(View.VISIBLE);

                        // Both flags are cleared so the next bind of this position neither reopens
                        // nor re-collapses the card.
                        additionalLine.setOpen(false);
                        additionalLine.setClose(false);

                        if (additionalLine.getEnable_name_prefix_postfix() == 1){

                            if(additionalLine.getNo_item() != null){

                                holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                            } else {

                                String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                holder.additionalLineName.setText(name);

                            }

                        } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                            holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                        } else {

                            holder.additionalLineName.setText("Senza "+additionalLine.getName());

                        }
                    }
                    break;


                case "condiments-remove":

                    // For condiments-remove, minus records the change by adding the line to the
                    // article, so it is refused with the article's max-variants dialog when the
                    // variation count equals the maximum.
                    if(article.getNumberOfVariations() == article.getMax_variants()){

                        Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());


                    } else {

                        // Only a zero count is acted on; a nonzero count skips the whole block and
                        // the article is left as it was.
                        if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                            holder.quantityText.setVisibility(View.GONE);

                            article.addAdditionalLine(additionalLine);

                            Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
                            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

                            holder.disabledLayer.setVisibility(View.VISIBLE);

                            additionalLine.setOpen(false);
                            additionalLine.setClose(false);

                            if (additionalLine.getEnable_name_prefix_postfix() == 1){

                                String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                holder.additionalLineName.setText(name);

                            } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                                holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                            } else {

                                holder.additionalLineName.setText("Senza "+additionalLine.getName());

                            }
                        }

                    }
                    break;

                case "ingredients-add":

                    // The minimum-ingredients check comes first: when the ingredient count
                    // computed from defaultNumOfIngredients equals the article's minimum, the
                    // dialog is shown and nothing changes, whatever this line's count.
                    if (article.getNumberOfIngedients(defaultNumOfIngredients) == article.getMin_ingredients()){

                        Utils.showMessageDialog(article.getMin_ingredients_popup_title(), article.getMin_ingredients_popup_text());


                    } else if (article.getNumberOfVariations() == article.getMax_variants() && article.checkAdditionalLineQuantity(additionalLine) == 0){

                        // The max-variants dialog blocks minus only for a line whose count is
                        // already zero; a line with a positive count can still be decreased at the
                        // maximum.
                        Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());

                    } else {

                        // Stepping down to the minimum is treated as undoing the line: with
                        // min_quantity 0, a count of 1 equals 0 + 1 and takes this branch, while a
                        // count of 3 falls to the else branch and just drops to 2.
                        if (article.checkAdditionalLineQuantity(additionalLine) == additionalLine.getMin_quantity() + 1){

                            holder.quantityText.setVisibility(View.GONE);

                            article.removeAdditionalLine(additionalLine);

                            // Price undo mirrors the plus handler: with a no_item the article gets
                            // the no_item price back, otherwise the line's own price is
                            // subtracted. E.g. an article at 10.00 with a no_item priced 0.50
                            // becomes 10.50.
                            if (additionalLine.getNo_item() != null){

                                article.setPrice(article.getPrice() + additionalLine.getNo_item().getPrice());

                            } else {

                                article.setPrice(article.getPrice() - additionalLine.getPrice());

                            }

                            Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
                            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

                            holder.disabledLayer.setVisibility(View.VISIBLE);

                            additionalLine.setOpen(false);
                            additionalLine.setClose(false);

                            if(additionalLine.getEnable_name_prefix_postfix() == 1){

                                if(additionalLine.getNo_item() != null){

                                    holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                                } else {

                                    String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                    holder.additionalLineName.setText(name);

                                }

                            } else if(additionalLine.getCode().equals("AGG-01000") || additionalLine.getCode().equals("AGG-0308") || additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0328SYSQSR007")) {

                                // This code list holds the same codes as the one used at bind time
                                // for ingredients-add, so the label after collapsing is the one a
                                // fresh bind would show.
                                holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                            } else {

                                holder.additionalLineName.setText("Senza "+additionalLine.getName());

                            }

                        } else {

                            // A decrement above the minimum removes one unit, subtracts one unit
                            // price, refreshes the badge text and re-enables plus, because one
                            // unit was just freed.
                            article.removeAdditionalLine(additionalLine);

                            article.setPrice(article.getPrice() - additionalLine.getPrice());

                            holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));

                            holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                            holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                            holder.buttonPlus.setEnabled(true);

                        }
                    }
                    break;

                case "ingredients-remove":

                    // ingredients-remove minus first enforces the minimum ingredient count, then
                    // the variant limit, and only then adds the line to record the change; both
                    // dialogs leave the article unchanged.
                    if (article.getNumberOfIngedients(defaultNumOfIngredients) == article.getMin_ingredients()){

                        Utils.showMessageDialog(article.getMin_ingredients_popup_title(), article.getMin_ingredients_popup_text());

                    } else {

                        if(article.getNumberOfVariations() == article.getMax_variants()){

                            Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());


                        } else {

                            if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                                holder.quantityText.setVisibility(View.GONE);

                                article.addAdditionalLine(additionalLine);

                                Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
                                holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

                                holder.disabledLayer.setVisibility(View.VISIBLE);

                                additionalLine.setOpen(false);
                                additionalLine.setClose(false);

                                if (additionalLine.getEnable_name_prefix_postfix() == 1){

                                    String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                    holder.additionalLineName.setText(name);

                                } else if(additionalLine.getCode().equals("AGG-0205") || additionalLine.getCode().equals("AGG-0206") || additionalLine.getCode().equals("RIST-EM-0041B") || additionalLine.getCode().equals("AGG-0308")) {

                                    holder.additionalLineName.setText("Vuoi "+additionalLine.getName()+"?");

                                } else {

                                    holder.additionalLineName.setText("Senza "+additionalLine.getName());

                                }
                            }
                        }
                    }
                    break;

                case "single-ingredients-add":

                    // At a count of 1 the line is removed, the card collapses and the plain name
                    // is shown; at higher counts one unit is removed, its price subtracted and the
                    // badge text updated.
                    if(article.checkAdditionalLineQuantity(additionalLine) == 1){

                        holder.quantityText.setVisibility(View.GONE);

                        article.removeAdditionalLine(additionalLine);

                        Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
                        holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

                        holder.disabledLayer.setVisibility(View.VISIBLE);

                        additionalLine.setOpen(false);
                        additionalLine.setClose(false);

                        holder.additionalLineName.setText(additionalLine.getName());

                    } else {

                        article.removeAdditionalLine(additionalLine);

                        article.setPrice(article.getPrice() - additionalLine.getPrice());

                        holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(true);

                        // The relabel applies only with the prefix flag; otherwise the label is
                        // left as it was.
                        if (additionalLine.getEnable_name_prefix_postfix() == 1){

                            if(additionalLine.getNo_item() != null){

                                holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                            } else {

                                String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                holder.additionalLineName.setText(name);

                            }
                        }

                    }

                    break;

                case "other-ingredients":

                    // At a count of 1 the last unit is removed and priced out, then
                    // listenerTrashOthers is told; listenerModify is still called after the
                    // switch, so the owner gets both callbacks for the same line and position.
                    if(article.checkAdditionalLineQuantity(additionalLine) == 1){

                        article.removeAdditionalLine(additionalLine);

                        article.setPrice(article.getPrice() - additionalLine.getPrice());

                        listenerTrashOthers.onItemClick(additionalLine, position);

                    } else {

                        article.removeAdditionalLine(additionalLine);

                        article.setPrice(article.getPrice() - additionalLine.getPrice());

                        holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(true);

                        if (additionalLine.getEnable_name_prefix_postfix() == 1){

                            if(additionalLine.getNo_item() != null){

                                holder.additionalLineName.setText(additionalLine.getNo_item().getName());

                            } else {

                                String name = additionalLine.getName_prefix()+additionalLine.getName()+additionalLine.getName_postfix();
                                holder.additionalLineName.setText(name);

                            }
                        }

                    }

                    break;
            }

            // Every minus press, including those refused with a dialog, collapses the card,
            // restores the plain background and clears both flags.
            Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

            additionalLine.setOpen(false);
            additionalLine.setClose(false);

            // The badge is hidden once at most one unit remains; e.g. going from 2 to 1 hides the
            // "x1" that was just written.
            if(article.checkAdditionalLineQuantity(additionalLine) <= 1) {

                holder.quantityText.setVisibility(View.GONE);

            }

            // listenerModify runs last, after the article and the card both reflect the change.
            listenerModify.onItemClick(additionalLine, position);

        });

        // Plus handler: sets the plain name, applies the pattern's rule to the article and card,
        // then collapses the card and reports through listenerModify like minus does.
        holder.buttonPlus.setOnClickListener(v -> {


            // Set before the switch, so every pattern, including presses refused with a dialog,
            // ends with the plain name on the label.
            holder.additionalLineName.setText(additionalLine.getName());

            switch (additionalLine.getPattern_name()) {

                case "condiments-remove":

                    // For condiments-remove, plus undoes the change: only a nonzero count acts,
                    // the badge check runs on the count before removeAdditionalLine, and the
                    // buttons swap back to minus enabled and plus disabled.
                    if(article.checkAdditionalLineQuantity(additionalLine) != 0){

                        if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                            holder.quantityText.setVisibility(View.VISIBLE);
                        }

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(false);

                        article.removeAdditionalLine(additionalLine);

                    }

                    break;


                case "condiments-add":


                    // Adding a condiment counts against the article's variant limit, so it is
                    // refused with the article's dialog when the variation count equals the
                    // maximum.
                    if(article.getNumberOfVariations() == article.getMax_variants()){

                        Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());

                    } else {

                        // The checks for a quantity above 1 run while the quantity is still zero,
                        // before addAdditionalLine, so they never show the badge in this branch.
                        // After adding, − is enabled and + disabled.
                        if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                            if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                                holder.quantityText.setVisibility(View.VISIBLE);
                            }
                            holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                            holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                            holder.buttonMinus.setEnabled(true);

                            holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                            holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            holder.buttonPlus.setEnabled(false);

                            // The article is updated after the buttons are repainted; nothing
                            // between them reads the count.
                            article.addAdditionalLine(additionalLine);

                        }
                    }

                    break;

                case "single-ingredients-add":


                    if(article.getNumberOfVariations() == article.getMax_variants()){

                        Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());

                    } else {

                        // The line is added first, so the badge check sees the new count; e.g.
                        // going from 1 to 2 makes the badge visible. Minus is then enabled and
                        // plus disabled after each add.
                        article.addAdditionalLine(additionalLine);

                        if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                            holder.quantityText.setVisibility(View.VISIBLE);
                        }

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(false);
                    }

                    break;

                case "other-ingredients":
                case "ingredients-add":

                    // ingredients-add and other-ingredients share this plus logic. At the variant
                    // limit the add is refused unless the line's count is exactly 1, in which case
                    // raising it to 2 goes ahead; a refused zero-count line gets its overlay back.
                    if(article.getNumberOfVariations() == article.getMax_variants() && article.checkAdditionalLineQuantity(additionalLine) != 1){

                        Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());

                        if(article.checkAdditionalLineQuantity(additionalLine) == 0){

                            holder.disabledLayer.setVisibility(View.VISIBLE);
                        }


                    } else {

                        // The price is changed before addAdditionalLine, while the count still
                        // reflects the old state. From zero with a no_item, the no_item price is
                        // subtracted; otherwise one unit price is added. E.g. article 10.00, unit
                        // price 1.20, count going 1 to 2 gives 11.20.
                        if (article.checkAdditionalLineQuantity(additionalLine) == 0){

                            if (additionalLine.getNo_item() != null){

                                article.setPrice(article.getPrice() - additionalLine.getNo_item().getPrice());

                            } else {

                                article.setPrice(article.getPrice() + additionalLine.getPrice());

                            }

                        } else {

                            article.setPrice(article.getPrice() + additionalLine.getPrice());
                        }

                        article.addAdditionalLine(additionalLine);

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);

                        // Badge text and visibility are set only above one; at a new count of 1
                        // both stay as they were.
                        if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                            holder.quantityText.setVisibility(View.VISIBLE);
                            holder.quantityText.setText("x"+Integer.toString(article.checkAdditionalLineQuantity(additionalLine)));
                        }

                        // Plus is disabled exactly when the new count equals max_quantity; e.g.
                        // max 2 and a count going from 1 to 2 disables it. Only minus or a later
                        // bind enables it again.
                        if(article.checkAdditionalLineQuantity(additionalLine) == additionalLine.getMax_quantity()){

                            holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                            holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            holder.buttonPlus.setEnabled(false);
                        }
                    }
                    break;

                case "ingredients-remove":



                    // ingredients-remove plus mirrors condiments-remove: with a nonzero count it
                    // repaints minus enabled and plus disabled, then removes the line from the
                    // article.
                    if(article.checkAdditionalLineQuantity(additionalLine) != 0){

                        if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                            holder.quantityText.setVisibility(View.VISIBLE);
                        }

                        holder.buttonMinus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.white)));
                        holder.buttonMinus.getDrawable().setColorFilter(Utils.getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
                        holder.buttonMinus.setEnabled(true);

                        holder.buttonPlus.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(R.color.grey_button_disabled)));
                        holder.buttonPlus.getDrawable().setColorFilter(Utils.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.buttonPlus.setEnabled(false);

                        article.removeAdditionalLine(additionalLine);

                    }

                    break;
            }

            // As with minus, each plus press ends collapsed with both flags cleared and then calls
            // listenerModify, even after a dialog.
            Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

            additionalLine.setOpen(false);
            additionalLine.setClose(false);

            listenerModify.onItemClick(additionalLine, position);
        });

        // Trash handler: takes the line back toward its zero state for each pattern in one step,
        // and always ends with listenerModify.
        holder.buttonTrash.setOnClickListener(v -> {

            switch (additionalLine.getPattern_name()) {

                // condiments-add trash removes the line, collapses the card and shows the overlay;
                // unlike minus it does not check the count first or rewrite the label.
                case "condiments-add":

                    holder.quantityText.setVisibility(View.GONE);

                    article.removeAdditionalLine(additionalLine);

                    Utils.heightAnimation(holder.relativeLayout, max_height, min_height);

                    holder.disabledLayer.setVisibility(View.VISIBLE);

                    additionalLine.setOpen(false);
                    additionalLine.setClose(false);

                    break;


                // For the remove patterns trash calls addAdditionalLine, the same call minus uses
                // to record the change, without the variant or ingredient limit checks that minus
                // applies.
                case "condiments-remove":

                    holder.quantityText.setVisibility(View.GONE);

                    article.addAdditionalLine(additionalLine);

                    Utils.heightAnimation(holder.relativeLayout, max_height, min_height);

                    holder.disabledLayer.setVisibility(View.VISIBLE);

                    additionalLine.setOpen(false);
                    additionalLine.setClose(false);

                    break;

                case "ingredients-add":

                    holder.quantityText.setVisibility(View.GONE);

                    article.removeAdditionalLine(additionalLine);

                    // Price is reverted with the same rule as minus at the minimum: the no_item
                    // price is added back when there is a no_item, else one unit price is
                    // subtracted.
                    if (additionalLine.getNo_item() != null){

                        article.setPrice(article.getPrice() + additionalLine.getNo_item().getPrice());

                    } else {

                        article.setPrice(article.getPrice() - additionalLine.getPrice());

                    }

                    Utils.heightAnimation(holder.relativeLayout, max_height, min_height);

                    holder.disabledLayer.setVisibility(View.VISIBLE);

                    additionalLine.setOpen(false);
                    additionalLine.setClose(false);

                    break;

                case "ingredients-remove":

                    holder.quantityText.setVisibility(View.GONE);

                    article.addAdditionalLine(additionalLine);

                    Utils.heightAnimation(holder.relativeLayout, max_height, min_height);

                    holder.disabledLayer.setVisibility(View.VISIBLE);

                    additionalLine.setOpen(false);
                    additionalLine.setClose(false);

                    break;

                case "single-ingredients-add":

                    holder.quantityText.setVisibility(View.GONE);

                    article.removeAdditionalLine(additionalLine);

                    Utils.heightAnimation(holder.relativeLayout, max_height, min_height);

                    holder.disabledLayer.setVisibility(View.VISIBLE);

                    additionalLine.setOpen(false);
                    additionalLine.setClose(false);

                    break;

                case "other-ingredients":

                    // other-ingredients trash removes and prices out one unit, then notifies
                    // listenerTrashOthers; it does not collapse the card or clear the flags.
                    article.removeAdditionalLine(additionalLine);

                    article.setPrice(article.getPrice() - additionalLine.getPrice());

                    listenerTrashOthers.onItemClick(additionalLine, position);

                    break;
            }

            // Called for every pattern, after any trash-specific listener.
            listenerModify.onItemClick(additionalLine, position);

        });

        //Qui inizia la logica per la gestione della chiusura della card

        if(additionalLine.isClose()){

            // Close is handled before open: it collapses the card and clears both flags, so a line
            // with both flags set ends up collapsed and the open block below is skipped.
            Utils.heightAnimation(holder.relativeLayout, max_height, min_height);
            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders));

            // The badge is kept only for an ingredients-add line with more than one unit; any
            // other pattern, or a count of 0 or 1, hides it.
            if(!additionalLine.getPattern_name().equals("ingredients-add") || article.checkAdditionalLineQuantity(additionalLine) <= 1){

                holder.quantityText.setVisibility(View.GONE);
            }

            additionalLine.setOpen(false);
            additionalLine.setClose(false);
        }

        //Qui inizia la logica per la gestione dell'apertura della card e della visibilità della textview con la quantità

        if(additionalLine.isOpen()){

            // Opening animates between the two heights with the smaller one passed first, the
            // reverse of every collapse call, and switches to the orange-bordered background.
            Utils.heightAnimation(holder.relativeLayout, min_height, max_height);
            holder.relativeLayout.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_with_borders_orange));
            // Every case, including default, applies the same rule: the badge is shown only when
            // the count is above one.
            switch (additionalLine.getPattern_name()){

                case "single-ingredients-add":

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

                case "condiments-add":

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

                case "condiments-remove":

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

                case "ingredients-add":

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

                case "ingredients-remove":

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

                default:

                    if(article.checkAdditionalLineQuantity(additionalLine) > 1){

                        holder.quantityText.setVisibility(View.VISIBLE);

                    } else {

                        holder.quantityText.setVisibility(View.GONE);
                    }
                    break;

            }


            // An open card never shows the overlay, whatever its count; the open flag is not
            // cleared here, so the card stays expanded on later binds until a button press or the
            // close flag collapses it.
            holder.disabledLayer.setVisibility(View.GONE);
        }

        //Qui finisce la logica per la gestione della card
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null before RecyclerView
        // asks for it.
        return additionalLines.size();
    }

    /**
     * Holds the card's views, looked up once at creation so binds do not repeat findViewById; the
     * fields are public because onBindViewHolder and its click handlers write to them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageAdditionalLine;
        public RelativeLayout relativeLayout;
        public TextView additionalLineName, additionalLineCost, quantityText;
        public ImageView buttonMinus, buttonPlus, buttonTrash;
        public View disabledLayer;

        public MyViewHolder(View view) {
            super(view);

            // The ids come from additional_line_view, the layout inflated in onCreateViewHolder;
            // an id missing from that layout leaves its field null and the first bind that touches
            // it throws.
            imageAdditionalLine = (ImageView) view.findViewById(R.id.image_additional_line);

            relativeLayout = (RelativeLayout) view.findViewById(R.id.rel_article_group);

            additionalLineName = view.findViewById(R.id.additional_line_name);

            additionalLineCost = view.findViewById(R.id.additional_line_cost);

            quantityText = view.findViewById(R.id.quantity);

            buttonMinus = view.findViewById(R.id.button_minus);

            buttonPlus = view.findViewById(R.id.button_plus);

            buttonTrash = view.findViewById(R.id.button_trash);

            disabledLayer = view.findViewById(R.id.disabled_layer);
        }
    }

    /**
     * Single callback shape shared by the card-tap, modify and trash-others listeners: the line
     * acted on and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(AdditionalLine additionalLine, int position);
    }

}
