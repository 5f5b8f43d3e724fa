/*
 * Payment request built on WeltaNiaRole: it inherits the role fields and adds product, price,
 * count, currency, extra info and the order number. Every field here is a String, so price, count
 * and rate arrive as text. Exchange rate, extra info and product name have setters only.
 */
package com.weltania.android.bean;

/**
 * A payment: the paying role plus the product and the order number the core gives it.
 */
public class WeltaNiaPay extends WeltaNiaRole {

    private String exchangeRate;
    private String currencyName;
    private String extInfo;
    /**
     * The count stays text with no parsing, so a non-numeric count is stored as given.
     */
    private String productCount;
    private String productDesc;
    private String productId;
    private String productName;
    private String productPrice;
    /**
     * Stays null until setOrderNum is called; this class does not create it.
     */
    private String orderNum;

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
