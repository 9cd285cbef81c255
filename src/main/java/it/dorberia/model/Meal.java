/*
 * Groups the ItemGroup list for one seat with a user id and a submit counter, as a plain record of
 * public fields and accessors; item_groups stays null until something sets it.
 */
package it.dorberia.model;

import java.util.List;

public class Meal {
    public String seat_name;
    public List<ItemGroup> item_groups;
    public int user_id;
    /**
     * Plain int with no increment logic here; it changes only through the setter or direct writes.
     */
    public int number_of_submit;

    public String getSeat_name() {
        return seat_name;
    }

    public void setSeat_name(String seat_name) {
        this.seat_name = seat_name;
    }

    public List<ItemGroup> getItem_groups() {
        return item_groups;
    }

    public void setItem_groups(List<ItemGroup> item_groups) {
        this.item_groups = item_groups;
    }

    public int getNumber_of_submit() {
        return number_of_submit;
    }

    public void setNumber_of_submit(int number_of_submit) {
        this.number_of_submit = number_of_submit;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
