/*
 * Holds one game character's profile as eighteen string fields, each defaulting to empty, with
 * plain getters and setters. dataNotEmpty copies all eighteen into a name/value list on each call
 * and walks it in order. It returns a message naming the first field that is null or empty, or
 * NOTEMPTY when every field is filled. Every field is required, so callers must set all of them
 * before the check can pass.
 */
package com.bririnix.baselibrary.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RolesInfo {
    /**
     * Fields are package-private, so code in this package can assign them directly without the
     * setters. Starting them at "" means an unset field fails as empty rather than being null.
     */
    String roleId = "";         // 角色Id
    String roleName = "";        // 角色名称
    /**
     * Kept as text; dataNotEmpty only checks that it is present, so a non-numeric value such as
     * "abc" passes.
     */
    String balance = "";         // 角色游戏中的虚拟货币余额
    String leval = "";       // 角色等级
    String zoneId = "";   // 所在游戏区服ID
    String zoneName = "";   // 所在游戏区服名称
    String guildName = "";   // 角色所属帮派
    String vipLevel = "";   // 当前玩家VIP等级
    /**
     * Only presence is checked; the class gives this value no meaning of its own.
     */
    String submitType = "";   // 请求上报目的
    String roleCombat = "";   // 游戏角色战力
    String roleGender = "";   // 游戏玩家角色性别
    String roleCreateTime = "";   // 游戏角色建立时间
    String profession = "";       // 游戏玩家角色职业
    String partyId = "";       // 游戏帮派、公会ID
    String partyRoleName = "";       // 游戏帮派、公会角色名称
    String partyRoleId = "";       // 游戏帮派、公会角色Id
    String professionId = "";       // 游戏玩家角色职业ID
    String friendList = "";       // 游戏角色好友列表

    /**
     * Holds the same literal as GamePropsInfo.NOTEMPTY. A failure message never equals it, so an
     * equals comparison cleanly separates success from failure.
     */
    public static final String NOTEMPTY = "XGDataNotEmpty";

    public RolesInfo() {
    }

    /**
     * Scratch list rebuilt by every dataNotEmpty call; it is cleared first so repeated calls do
     * not grow it.
     */
    List<NamedValue> list = new ArrayList<>();

    /**
     * Pairs a field's label with its value so the loop can report which field failed. The value is
     * copied when the pair is built, so it reflects the field at check time.
     */
    private class NamedValue {
        String name;
        String value;

        NamedValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Returns a message rather than a boolean so the caller can show which field is missing.
     */
    public String dataNotEmpty() {
        // Without this clear, a second call would keep the earlier pairs, and a stale empty value
        // would be reported even after it was set.
        list.clear();
        // This order, not the declaration order, decides which field is reported first. vipLevel
        // is checked before zoneId, and roleCreateTime is checked last.
        list.add(new NamedValue("roleId", roleId));
        list.add(new NamedValue("roleName", roleName));
        list.add(new NamedValue("balance", balance));
        list.add(new NamedValue("leval", leval));
        list.add(new NamedValue("vipLevel", vipLevel));
        list.add(new NamedValue("zoneId", zoneId));
        list.add(new NamedValue("zoneName", zoneName));
        list.add(new NamedValue("guildName", guildName));
        list.add(new NamedValue("submitType", submitType));
        list.add(new NamedValue("roleCombat", roleCombat));
        list.add(new NamedValue("roleGender", roleGender));
        list.add(new NamedValue("partyId", partyId));
        list.add(new NamedValue("partyRoleName", partyRoleName));
        list.add(new NamedValue("partyRoleId", partyRoleId));
        list.add(new NamedValue("professionId", professionId));
        list.add(new NamedValue("profession", profession));
        list.add(new NamedValue("friendList", friendList));
        list.add(new NamedValue("roleCreateTime", roleCreateTime));
        // Stops at the first empty entry. For example, with roleName and friendList both empty,
        // only roleName is reported, and friendList surfaces on a later call once roleName is
        // filled.
        for (int i = 0; i < list.size(); i++) {
            // A field set to null through its setter is reported the same way as an empty string.
            if (TextUtils.isEmpty(list.get(i).value)) {
                return list.get(i).name + "不能为空";
            }
        }
        // Reached only when all eighteen entries are non-empty.
        return NOTEMPTY;
    }


    public String getRoleId() {
        return roleId;
    }

    /**
     * Setters accept null without complaint; the missing value is caught only when dataNotEmpty
     * runs.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLeval() {
        return leval;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }


    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in the same order dataNotEmpty checks them.
        return "RolesInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", balance='" + balance + '\'' +
                ", leval='" + leval + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", guildName='" + guildName + '\'' +
                ", submitType='" + submitType + '\'' +
                ", roleCombat='" + roleCombat + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendList='" + friendList + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                '}';
    }
}
