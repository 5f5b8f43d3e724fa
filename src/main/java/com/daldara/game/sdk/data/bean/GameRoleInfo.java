/*
 * Mutable bean describing the player's role for an SDK upload: which event it reports, server and
 * role identity, level, VIP, balance, party, fighting capacity, reincarnation and creation time.
 * Setters store values as given with no checks; unset fields read as null, 0 or 0L.
 */
package com.daldara.game.sdk.data.bean;

/**
 * The role the game uploads; every field is unset until the game sets it.
 */
public class GameRoleInfo {

    /**
     * 1 to 6: unknown, online, create, level up, to party, offline; anything else is other.
     */
    private int uploadType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level and VIP are kept as text, unlike balance, so the game decides how they are formatted.
     */
    private String roleLevel;
    private String roleVip;
    /**
     * A primitive int, so an unset balance reads 0 and cannot be told apart from a real zero;
     * nothing above Integer.MAX_VALUE fits.
     */
    private int balance;
    private String partyName;
    private String fightingCapacity;
    private String reincarnation;
    /**
     * Role creation time.
     */
    private long roleCTime;

    public int getUploadType() {
        return uploadType;
    }

    /**
     * No range check: a value outside 1 to 6 is stored as given.
     */
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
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

    public String getFightingCapacity() {
        return fightingCapacity;
    }

    public void setFightingCapacity(String fightingCapacity) {
        this.fightingCapacity = fightingCapacity;
    }

    public String getReincarnation() {
        return reincarnation;
    }

    public void setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * The time unit is not fixed here; the long is stored unchanged.
     */
    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }
}
