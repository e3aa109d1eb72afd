/*
 * Checks which first failure RolesInfo.dataNotEmpty and GamePropsInfo.dataNotEmpty report. Every
 * String field is filled by reflection, so a test can then blank just one field.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;

import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataChecksTest {

    /**
     * Sets every String field of the object to "v".
     */
    static <T> T filled(T data) throws Exception {
        for (Field field : data.getClass().getDeclaredFields()) {
            // Static String fields are skipped, so constants such as NOTEMPTY keep their values.
            if (field.getType() == String.class && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(data, "v");
            }
        }
        return data;
    }

    @Test
    public void rolesInfoNamesTheFirstEmptyField() throws Exception {
        assertEquals("roleId不能为空", new RolesInfo().dataNotEmpty());
        RolesInfo roles = filled(new RolesInfo());
        assertEquals(RolesInfo.NOTEMPTY, roles.dataNotEmpty());
        roles.setProfession(null);
        roles.setRoleCreateTime("");
        // Both fields are blanked but profession is named, so it is checked before roleCreateTime;
        // null and empty both count as empty.
        assertEquals("profession不能为空", roles.dataNotEmpty());
    }

    @Test
    public void gamePropsInfoChecksNumbersBeforeStrings() throws Exception {
        GamePropsInfo props = new GamePropsInfo();
        // A new GamePropsInfo fails on its price before any string field, so the numeric checks
        // run first.
        assertEquals("propsPrice赋值必须大于0", props.dataNotEmpty());
        props.setPropsPrice(1999);
        props.setPropsNumber(0);
        assertEquals("propsNumber赋值必须大于0", props.dataNotEmpty());
        props.setPropsNumber(1);
        props.setGoodstDiscount(1.5f);
        assertEquals("游戏折扣必须是0-1之间", props.dataNotEmpty());
        props.setGoodstDiscount(1f);
        assertEquals("serverId不能为空", props.dataNotEmpty());

        filled(props);
        // A null payCallbackUrl still passes, so that field is not required.
        props.setPayCallbackUrl(null);
        assertEquals(GamePropsInfo.NOTEMPTY, props.dataNotEmpty());
        props.setPartyName("");
        assertEquals("partyName不能为空", props.dataNotEmpty());
        // A price of 1999 reads as 19.99 yuan, with two decimals.
        assertEquals("19.99", props.getPropsPriceAtYuan());
    }
}
