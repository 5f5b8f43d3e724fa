/*
 * Holds the role details a game reports in one mutable object, with a getter and setter per field
 * and no checks. WeltaNiaCore.upRole keeps the object it is given and passes that same object to
 * the channel's onUpRole hook and then to the listener's onUpRoleFinished, so a change made to it
 * in between shows in both.
 */
package com.weltania.android.bean;

/**
 * The role the game reports; the channel reads what it forwards to its SDK.
 */
public class WeltaNiaRole {

    /**
     * A field of this type stays null until setGender is called; nothing here sets unknown by
     * default.
     */
    public enum Gender {
        male, female, unknown
    }

    /**
     * WeltaNiaCore passes the event on without reading it, so its meaning rests with the channel
     * that receives the role; it is null until set.
     */
    public enum Event {
        unknown, online, create, levelUp, toParty, offline, other
    }

    private Event roleEvent;
    private Gender gender;
    /**
     * Balance, levels, power, ids and times are all kept as text exactly as set, with no parsing,
     * so a null or empty value reaches the channel unchanged.
     */
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String profession;
    private String reincarnation;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String rolePower;
    private String serverId;
    private String serverName;
    private String vipLevel;

    public Event getRoleEvent() {
        return roleEvent;
    }

    public void setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
