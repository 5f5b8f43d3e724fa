/*
 * Mutable bean for one purchase request: product, price, count and in-game currency, free-form
 * extra info, and the buying role's server, identity, level, VIP, balance and party. Each setter
 * stores its value unchecked. Unset Strings read as null and unset ints as 0.
 */
package com.daldara.game.sdk.platform;

/**
 * A purchase the game asks for; every field is unset until the game sets it.
 */
public class PayData {

    private String productId;
    private String productName;
    /**
     * Product description.
     */
    private String productDec;
    /**
     * Price in the money unit, as text such as "6.5".
     */
    private String money;
    /**
     * An unset count reads 0, not 1.
     */
    private int productCount;
    /**
     * An int, so only whole-number exchange rates fit; a rate such as 1.5 cannot be stored.
     */
    private int exchangeRate;
    private String currencyName;
    /**
     * Free-form text carried with the order; this class puts no format on it.
     */
    private String extInfo;
    /**
     * The role fields repeat those of GameRoleInfo but are set separately on each PayData.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVip;
    /**
     * Unlike money, the balance is a primitive int, so an unset balance reads 0.
     */
    private int balance;
    private String partyName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDec() {
        return productDec;
    }

    public void setProductDec(String productDec) {
        this.productDec = productDec;
    }

    /**
     * Returned as the stored text with no parsing, so "6.50" and "6.5" stay different strings.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
