/*
 * Holds the filter, coupon, invoice and order choices in a ViewModel, so they outlive
 * configuration changes, and any fragment reading the same ViewModel instance sees the others'
 * writes. It only stores values; nothing here reacts when they change.
 */
package it.dorberia.utility;

import androidx.lifecycle.ViewModel;

import it.dorberia.model.Allergen;
import it.dorberia.model.Company;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices shared by the fragments of one activity. The strings and the allergen list start empty,
 * never null.
 */
public class FilterViewModel extends ViewModel {

    private List<Allergen> allergenList = new ArrayList<>();
    private String coupon = "";
    /**
     * null until setInvoice is called; orderId likewise starts at 0.
     */
    private Company invoice;
    private int orderId;
    private String typeFilter = "";
    private String timeFilter = "";

    public List<Allergen> getAllergenList() {
        return allergenList;
    }

    public void setAllergenList(List<Allergen> allergenList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here. The
        // setters also accept null, after which a value is no longer guaranteed non-null.
        this.allergenList = allergenList;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public Company getInvoice() {
        return invoice;
    }

    public void setInvoice(Company invoice) {
        this.invoice = invoice;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }

    public String getTimeFilter() {
        return timeFilter;
    }

    public void setTimeFilter(String timeFilter) {
        this.timeFilter = timeFilter;
    }
}
