/*
 * Order handed to the channel payment: the game's own order id, amount, count, goods details and
 * extra parameters. Only the order id and amount can be read back.
 */
package com.norriria.usrcck.model;

/**
 * An order handed to the channel SDK's payment; the amount is in the money unit.
 */
public class OrderInfo {

    private String cpOrderID;
    /**
     * A double, so a decimal price such as 0.1 is held as the nearest binary value rather than
     * exactly.
     */
    private double amount;
    private int count;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
