/*
 * One wallet or points movement with its type names, date string, amount, points, shop and linked
 * order. Only id has a setter, which is how a list can hold a row marked -99.
 */
package it.dorberia.model;

/**
 * A wallet or points movement. id -99 marks the placeholder row of an empty list.
 */
public class Transaction {
    public int id;
    public int type_id;
    public String type_name;
    public String operation_type_name;
    public String payment_type_name;
    public String date;
    public float amount;
    public int points;
    public String shop_name;
    public int order_id;
    /**
     * Both order_id and a nested Order are carried. Nothing here keeps them in step, so each must
     * be checked on its own.
     */
    public Order order;
    public String rt_fiscal_receipt_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getOperation_type_name() {
        return operation_type_name;
    }

    public String getPayment_type_name() {
        return payment_type_name;
    }

    public String getDate() {
        return date;
    }

    public float getAmount() {
        return amount;
    }

    public int getPoints() {
        return points;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public Order getOrder() {
        return order;
    }

    public String getRt_fiscal_receipt_url() {
        return rt_fiscal_receipt_url;
    }
}
