/*
 * Holds one in-game purchase order and validates it before it is sent. Strings default to empty,
 * price and count to 0, quantity to 1, and discount to 0.0. dataNotEmpty rebuilds a name/value
 * list on every call and checks price, quantity and discount ranges first. It then returns a
 * message naming the first empty required field, or NOTEMPTY when every check passes.
 * PayCreateEvent compares that return value with NOTEMPTY to decide whether to place the order.
 */
package com.bririnix.baselibrary.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePropsInfo {

    private String serverId = "";          // 区服ID
    private String propsId = "";           // 商品Id
    private String propsName = "";              // 商品名称
    private int propsPrice = 0;                 // 商品支付金额（单位：分）
    private int propsNumber = 1;                // 商品数量
    private String propsDesc = "";              // 商品描述
    private String roleId = "";                 // 角色Id
    private String roleName = "";               // 角色名称
    private String roleLevel = "";              // 角色等级
    private String serverName = "";             // 区服名称
    private String extend = "";                 // cp透传参数
    private String gameOrderId = "";            // 游戏订单号
    private String roleVipLevel = "";           // 角色VIP等级
    private String roleBalance = "";            // 角色余额
    private String partyName = "";              // 公会名字
    /**
     * Defaults to null rather than empty, and dataNotEmpty never checks it.
     */
    private String payCallbackUrl;
    /**
     * Defaults to 0.0, which passes the 0 to 1 range check in dataNotEmpty.
     */
    private float goodstDiscount;
    /**
     * Not validated by dataNotEmpty; any value, including 0 or a negative, is kept as set.
     */
    private int count = 0;

    /**
     * Sentinel that dataNotEmpty returns only when all checks pass; every failure returns a
     * readable message instead, so callers must compare with equals.
     */
    public static final String NOTEMPTY = "XGDataNotEmpty";

    public GamePropsInfo() {
    }

    /**
     * Scratch list reused by dataNotEmpty; it is cleared at the start of each call so entries from
     * earlier calls do not accumulate.
     */
    List<NamedValue> list = new ArrayList<>();

    private class NamedValue {
        String name;
        String value;

        NamedValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Snapshots the current field values into the list, so setters called afterwards do not affect
     * an earlier result.
     */
    public String dataNotEmpty() {
        list.clear();
        list.add(new NamedValue("serverId", serverId));
        list.add(new NamedValue("propsName", propsName));
        list.add(new NamedValue("propsDesc", propsDesc));
        list.add(new NamedValue("roleId", roleId));
        list.add(new NamedValue("roleName", roleName));
        list.add(new NamedValue("roleLevel", roleLevel));
        list.add(new NamedValue("serverName", serverName));
        list.add(new NamedValue("extend", extend));
        list.add(new NamedValue("gameOrderId", gameOrderId));
        list.add(new NamedValue("roleVipLevel", roleVipLevel));
        list.add(new NamedValue("roleBalance", roleBalance));
        list.add(new NamedValue("partyName", partyName));

        // Range checks run before the emptiness checks, so a price of 0 is reported even when
        // required strings are also blank. Price and quantity must be at least 1.
        if (propsPrice <= 0) {
            return "propsPrice赋值必须大于0";
        } else if (propsNumber <= 0) {
            return "propsNumber赋值必须大于0";
        } else if(goodstDiscount<0||goodstDiscount>1){
            return "游戏折扣必须是0-1之间";
        }

        // List order decides which missing field is named. If serverId and roleId are both empty,
        // the message names serverId. TextUtils.isEmpty treats null and "" alike. propsId is not
        // in the list, so an empty product id passes.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).value)) {
                return list.get(i).name + "不能为空";
            }
        }
        return NOTEMPTY;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }


    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public int getPropsPrice() {
        return propsPrice;
    }

    public void setPropsPrice(int propsPrice) {
        this.propsPrice = propsPrice;
    }

    public int getPropsNumber() {
        return propsNumber;
    }

    /**
     * Converts the price from cents to a two-decimal string. For example, 1999 becomes 19.99 via
     * 1999 * 0.01 and "%.2f", and 5 becomes 0.05.
     */
    public String getPropsPriceAtYuan() {
        return String.format("%.2f", (float) (propsPrice * 0.01));
    }

    public void setPropsNumber(int propsNumber) {
        this.propsNumber = propsNumber;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }


    /**
     * Returns the same field as getRoleVipLevel.
     */
    public String getVipLevel() {
        return roleVipLevel;
    }


    public String getPayCallbackUrl() {
        return payCallbackUrl;
    }

    public void setPayCallbackUrl(String payCallbackUrl) {
        this.payCallbackUrl = payCallbackUrl;
    }

    public float getGoodstDiscount() {
        return goodstDiscount;
    }

    public void setGoodstDiscount(float goodstDiscount) {
        this.goodstDiscount = goodstDiscount;
    }

    @Override
    public String toString() {
        // Prints serverName under the label gameServer and serverId under zoneId. It leaves out
        // propsId, the role id, name and level, gameOrderId, the callback URL and the discount.
        return "GamePropsInfo{" +
                ", extend='" + extend + '\'' +
                ", gameServer='" + serverName + '\'' +
                ", propsName='" + propsName + '\'' +
                ", propsDesc='" + propsDesc + '\'' +
                ", propsPrice=" + propsPrice +
                ", propsNumber=" + propsNumber +
                ", zoneId='" + serverId + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", partyName='" + partyName + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
