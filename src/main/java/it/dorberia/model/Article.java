/*
 * Holds one menu article as a flat record of public fields with matching accessors, plus a list of
 * AdditionalLine entries recording changes made to it. addAdditionalLine, removeAdditionalLine and
 * checkAdditionalLineQuantity share that list and match entries by id, treating a line's no_item
 * as a counterpart that cancels or stands in for it. getNumberOfIngedients and
 * getNumberOfVariations read the same list to produce counts, and clone copies the whole record
 * through a Gson JSON round trip. Every list method expects additional_lines to be non-null before
 * it runs.
 */
package it.dorberia.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Fields are public and also exposed through getters and setters, so state can change either way;
 * numeric flags such as deleted, promotion or favorite are plain ints with no range checks here.
 */
public class Article {
    public int id;
    public String code;
    public float price;
    public String image_url;
    public String small_image_url;
    public int promotion;
    public int quantity;
    public int add_to_order;
    public String name;
    public String description;
    public boolean to_modify;
    /**
     * Each name in this list is its own int field, defaulting to 0 until set.
     */
    public int
            group_id,
            group_A_id, group_B_id, group_C_id,
            group_D_id, group_E_id, group_F_id,
            type, article_order, deleted,
            position, is_latest, group_position, group_is_closed, item_id;
    /**
     * Package-private, as are underline and background_color, so code outside this package reaches
     * them only through their getters and setters; Gson still reads and writes them because it
     * works on fields.
     */
    int available;
    public String
            modifier, modify_date,
            note, note1, note2, note3,
            creator, creation_date,
            image_name, image_filename,
            pos_name,
            group_D_name, group_E_name, group_F_name,
            group_name, group_image_url, group_small_image_url, seat_name,
            preparation_weight;
    public int creator_id;
    public int modifier_id;
    /**
     * Shared working list for the add, remove, check and count methods below; they iterate it
     * directly, so it must be set, from JSON or setAdditional_lines, before any of them is called.
     */
    public List<AdditionalLine> additional_lines;
    public boolean is_addition;
    public int publish;
    public int FOUND_ROWS;
    int underline;
    public boolean has_additional_lines;
    public String subtitle;
    public int show_detail;
    public int show_add_to_cart_popup;
    public String add_to_cart_popup_title;
    public String add_to_cart_popup_text;
    public int reset_selections;
    public int max_variants;
    public int min_ingredients;
    public String max_variants_popup_title;
    public String max_variants_popup_text;
    public String min_ingredients_popup_title;
    public String min_ingredients_popup_text;
    String background_color;
    public String basket_name;
    public boolean by_sections;
    public List<Allergen> allergen_list;
    public int favorite;
    public int locked;
    public int its_new;

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFOUND_ROWS() {
        return FOUND_ROWS;
    }

    public void setFOUND_ROWS(int FOUND_ROWS) {
        this.FOUND_ROWS = FOUND_ROWS;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGroup_position() {
        return group_position;
    }

    public void setGroup_position(int group_position) {
        this.group_position = group_position;
    }

    public String getImage_filename() {
        return image_filename;
    }

    public void setImage_filename(String image_filename) {
        this.image_filename = image_filename;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getArticle_order() {
        return article_order;
    }

    public void setArticle_order(int article_order) {
        this.article_order = article_order;
    }

    public int getAdd_to_order() {
        return add_to_order;
    }

    public void setAdd_to_order(int add_to_order) {
        this.add_to_order = add_to_order;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getGroup_A_id() {
        return group_A_id;
    }

    public void setGroup_A_id(int group_A_id) {
        this.group_A_id = group_A_id;
    }

    public int getGroup_B_id() {
        return group_B_id;
    }

    public void setGroup_B_id(int group_B_id) {
        this.group_B_id = group_B_id;
    }

    public int getGroup_C_id() {
        return group_C_id;
    }

    public void setGroup_C_id(int group_C_id) {
        this.group_C_id = group_C_id;
    }

    public int getGroup_D_id() {
        return group_D_id;
    }

    public void setGroup_D_id(int group_D_id) {
        this.group_D_id = group_D_id;
    }

    public int getGroup_E_id() {
        return group_E_id;
    }

    public void setGroup_E_id(int group_E_id) {
        this.group_E_id = group_E_id;
    }

    public int getGroup_F_id() {
        return group_F_id;
    }

    public void setGroup_F_id(int group_F_id) {
        this.group_F_id = group_F_id;
    }

    public String getPreparation_weight() {
        return preparation_weight;
    }

    public void setPreparation_weight(String preparation_weight) {
        this.preparation_weight = preparation_weight;
    }

    public String getGroup_D_name() {
        return group_D_name;
    }

    public void setGroup_D_name(String group_D_name) {
        this.group_D_name = group_D_name;
    }

    /**
     * Named after the field, with no get or is prefix; the field and the method coexist because
     * Java keeps their namespaces apart.
     */
    public boolean is_addition() {
        return is_addition;
    }

    public void setIs_addition(boolean is_addition) {
        this.is_addition = is_addition;
    }

    public int getModifier_id() {
        return modifier_id;
    }

    public void setModifier_id(int modifier_id) {
        this.modifier_id = modifier_id;
    }

    public String getGroup_E_name() {
        return group_E_name;
    }

    public void setGroup_E_name(String group_E_name) {
        this.group_E_name = group_E_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getGroup_F_name() {
        return group_F_name;
    }

    public void setGroup_F_name(String group_F_name) {
        this.group_F_name = group_F_name;
    }

    public boolean isHas_additional_lines() {
        return has_additional_lines;
    }

    public void setHas_additional_lines(boolean has_additional_lines) {
        this.has_additional_lines = has_additional_lines;
    }

    public List<AdditionalLine> getAdditional_lines() {
        return additional_lines;
    }

    public void setAdditional_lines(List<AdditionalLine> additional_lines) {
        this.additional_lines = additional_lines;
    }

    public String getSeat_name() {
        return seat_name;
    }

    public void setSeat_name(String seat_name) {
        this.seat_name = seat_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getSmall_image_url() {
        return small_image_url;
    }

    public void setSmall_image_url(String small_image_url) {
        this.small_image_url = small_image_url;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getGroup_is_closed() {
        return group_is_closed;
    }

    public void setGroup_is_closed(int group_is_closed) {
        this.group_is_closed = group_is_closed;
    }

    public boolean isBy_sections() {
        return by_sections;
    }

    public void setBy_sections(boolean by_sections) {
        this.by_sections = by_sections;
    }

    public int getIs_latest() {
        return is_latest;
    }

    public void setIs_latest(int is_latest) {
        this.is_latest = is_latest;
    }

    public String getGroup_image_url() {
        return group_image_url;
    }

    public void setGroup_image_url(String group_image_url) {
        this.group_image_url = group_image_url;
    }

    public String getGroup_small_image_url() {
        return group_small_image_url;
    }

    public void setGroup_small_image_url(String group_small_image_url) {
        this.group_small_image_url = group_small_image_url;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public boolean isTo_modify() {
        return to_modify;
    }

    public void setTo_modify(boolean to_modify) {
        this.to_modify = to_modify;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getShow_detail() {
        return show_detail;
    }

    public void setShow_detail(int show_detail) {
        this.show_detail = show_detail;
    }

    public int getShow_add_to_cart_popup() {
        return show_add_to_cart_popup;
    }

    public void setShow_add_to_cart_popup(int show_add_to_cart_popup) {
        this.show_add_to_cart_popup = show_add_to_cart_popup;
    }

    public String getAdd_to_cart_popup_title() {
        return add_to_cart_popup_title;
    }

    public void setAdd_to_cart_popup_title(String add_to_cart_popup_title) {
        this.add_to_cart_popup_title = add_to_cart_popup_title;
    }

    public String getAdd_to_cart_popup_text() {
        return add_to_cart_popup_text;
    }

    public void setAdd_to_cart_popup_text(String add_to_cart_popup_text) {
        this.add_to_cart_popup_text = add_to_cart_popup_text;
    }

    public int getReset_selections() {
        return reset_selections;
    }

    public void setReset_selections(int reset_selections) {
        this.reset_selections = reset_selections;
    }

    public int getMax_variants() {
        return max_variants;
    }

    public void setMax_variants(int max_variants) {
        this.max_variants = max_variants;
    }

    public int getMin_ingredients() {
        return min_ingredients;
    }

    public void setMin_ingredients(int min_ingredients) {
        this.min_ingredients = min_ingredients;
    }

    public String getMax_variants_popup_title() {
        return max_variants_popup_title;
    }

    public void setMax_variants_popup_title(String max_variants_popup_title) {
        this.max_variants_popup_title = max_variants_popup_title;
    }

    public String getMax_variants_popup_text() {
        return max_variants_popup_text;
    }

    public void setMax_variants_popup_text(String max_variants_popup_text) {
        this.max_variants_popup_text = max_variants_popup_text;
    }

    public String getMin_ingredients_popup_title() {
        return min_ingredients_popup_title;
    }

    public void setMin_ingredients_popup_title(String min_ingredients_popup_title) {
        this.min_ingredients_popup_title = min_ingredients_popup_title;
    }

    public String getMin_ingredients_popup_text() {
        return min_ingredients_popup_text;
    }

    public void setMin_ingredients_popup_text(String min_ingredients_popup_text) {
        this.min_ingredients_popup_text = min_ingredients_popup_text;
    }

    public String getBasket_name() {
        return basket_name;
    }

    public void setBasket_name(String basket_name) {
        this.basket_name = basket_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public List<Allergen> getAllergen_list() {
        return allergen_list;
    }

    public void setAllergen_list(List<Allergen> allergen_list) {
        this.allergen_list = allergen_list;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getIts_new() {
        return its_new;
    }

    public void setIts_new(int its_new) {
        this.its_new = its_new;
    }

    /**
     * Walks the list in order and stops at the first entry that matches either case: an entry with
     * the same id gains one quantity, while an entry whose id equals the incoming line's no_item
     * id is removed and the incoming line is not added, so adding a line cancels its counterpart.
     * Only if no entry matches is the argument stored. Example: the list holds id 7 with quantity
     * 2; adding another id 7 leaves one entry with quantity 3.
     */
    public void addAdditionalLine(AdditionalLine additional_line) {
        // Tracks the position of the current entry so remove(i) can drop it by index from inside
        // the loop.
        int i = 0;
        for (AdditionalLine a : this.additional_lines) {
            if (a.getId() == additional_line.getId()) {
                a.setQuantity(a.getQuantity() + 1);
                return;
            }

            if (additional_line.getNo_item() != null &&
                    a.getId() == additional_line.getNo_item().getId()) {
                // Returning right after the removal keeps the for-each loop from advancing over a
                // list it has just changed.
                this.additional_lines.remove(i);
                return;
            }
            i++;
        }
        // The argument object itself is appended, and whatever quantity it carried is overwritten
        // with 1.
        additional_line.setQuantity(1);
        this.additional_lines.add(additional_line);
    }

    /**
     * Mirror of addAdditionalLine: a matching id loses one quantity, and an entry at quantity 1 or
     * less is removed outright. When no entry matches, the line's no_item, if present, is appended
     * with quantity 1 so the removal is recorded as a counterpart entry; with no no_item the call
     * changes nothing. Example: id 7 at quantity 3 becomes 2; at quantity 1 it leaves the list.
     */
    public void removeAdditionalLine(AdditionalLine additional_line) {
        int i = 0;
        for (AdditionalLine a : this.additional_lines) {
            if (a.getId() == additional_line.getId()) {
                if (a.getQuantity() > 1) {
                    a.setQuantity(a.getQuantity() - 1);
                } else {
                    // As in addAdditionalLine, the removal is followed by return, so iteration
                    // never resumes on the changed list.
                    this.additional_lines.remove(i);
                }
                return;
            }
            i++;
        }
        if (additional_line.getNo_item() != null) {
            additional_line.getNo_item().setQuantity(1);
            this.additional_lines.add(additional_line.getNo_item());
        }
    }

    /**
     * Gives the effective quantity of a line: its stored quantity plus default_quantity when an
     * entry with its id exists, 0 when its no_item counterpart is listed, and default_quantity
     * alone when neither is. The first entry in list order that passes either test decides.
     * Example: default_quantity 1 and a listed entry with quantity 2 give 3; a listed no_item
     * gives 0.
     */
    public int checkAdditionalLineQuantity(AdditionalLine additional_line) {
        for (AdditionalLine a : this.additional_lines) {
            if (a.getId() == additional_line.getId()) {
                // The stored quantity is reported on top of default_quantity, not in place of it.
                return a.getQuantity() + a.getDefault_quantity();
            }
            if (additional_line.getNo_item() != null &&
                    a.getId() == additional_line.getNo_item().getId()) {
                return 0;
            }
        }
        return additional_line.getDefault_quantity();
    }

    // Added ingredients count by quantity; removed ones and lines without a pattern count one each.
    public int getNumberOfIngedients(int default_ingredients) {
        // Starts from default_ingredients and adjusts it by the lines in the list; non-empty
        // pattern names other than the four checked below change nothing, and other-ingredients
        // and single-ingredients-add add their quantity just as ingredients-add does. Example:
        // default 5 with an ingredients-add line of quantity 2, one ingredients-remove line and
        // one line with no pattern gives 5 + 2 - (1 + 1) = 5.
        int to_add = 0;
        int to_remove = 0;
        int other_ingredients = 0;
        int non_pattern = 0;

        for (AdditionalLine a : this.additional_lines) {
            // A null or empty pattern name falls to the else branch and counts as one non-pattern
            // line.
            if (a.getPattern_name() != null && !a.getPattern_name().equals("")) {
                if (a.getPattern_name() != null && a.getPattern_name().equals("ingredients-remove")) {
                    to_remove++;
                } else if (a.getPattern_name() != null && a.getPattern_name().equals("ingredients-add")) {
                    to_add += a.getQuantity();
                } else if (a.getPattern_name() != null && a.getPattern_name().equals("other-ingredients")) {
                    other_ingredients += a.getQuantity();
                } else if (a.getPattern_name() != null && a.getPattern_name().equals("single-ingredients-add")) {
                    other_ingredients += a.getQuantity();
                }
            } else {
                non_pattern++;
            }
        }

        // Nothing clamps the result, so it can drop below zero or rise above default_ingredients.
        return default_ingredients + (to_add + other_ingredients) - (non_pattern + to_remove);
    }

    /**
     * Sums quantities for pattern codes 1, 5 and 6 and counts one per line for codes 0, 2, 3 and
     * 4, whatever their quantity; any other code adds nothing. Example: a code 5 line with
     * quantity 3 and a code 2 line with quantity 4 give 3 + 1 = 4. The local is named to_remove
     * but holds this whole total.
     */
    public int getNumberOfVariations() {
        int to_remove = 0;
        for (AdditionalLine a : this.additional_lines) {
            // The two code sets are disjoint, so each line goes through at most one branch.
            if (a.getPattern_code() == 1 || a.getPattern_code() == 5 || a.getPattern_code() == 6) {
                to_remove += a.getQuantity();
            } else if (a.getPattern_code() == 0 || a.getPattern_code() == 2 || a.getPattern_code() == 3 || a.getPattern_code() == 4) {
                to_remove++;
            }
        }
        return to_remove;
    }

    /**
     * Builds an independent copy by serializing this article to JSON with Gson and parsing it
     * back, so the lists and their elements in the copy are new objects rather than shared
     * references. super.clone is never called, so this body does not itself throw the declared
     * CloneNotSupportedException.
     */
    @Override
    public Article clone() throws CloneNotSupportedException {
        Gson gson = new Gson();
        // A new Gson instance is created on each call; fields that are null here come back null in
        // the copy, and numeric fields keep their values.
        return gson.fromJson(gson.toJson(this),Article.class);
    }

}
