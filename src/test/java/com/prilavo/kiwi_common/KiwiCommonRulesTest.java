/*
 * Pins down kiwi_common helpers with fixed inputs and expected outputs: LocalStorage's typed put
 * and get, the BigDecimal conversions in UnitUtil, the phone, code and email checks in
 * ValidityUtil, date parsing and arithmetic in DateUtils, reading a push message from
 * ChannelPushUtil, and how GroupRecyclerAdapter maps flat positions onto groups. It runs under
 * Robolectric with a plain Application, so the app's own start-up code does not run, and the
 * storage test calls LocalStorage.init itself. Each test stands alone.
 */
package com.prilavo.kiwi_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.PushMessage;
import com.prilavo.kiwi_common.util.DateUtils;
import com.prilavo.kiwi_common.util.UnitUtil;
import com.prilavo.kiwi_common.util.ValidityUtil;
import com.prilavo.kiwi_common.widget.GroupRecyclerAdapter;
import com.prilavo.kiwi_core.util.ChannelPushUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of kiwi_common that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KiwiCommonRulesTest {

    @Test
    public void localStorageKeepsTypesAndClears() {
        // LocalStorage needs a context before any put or get.
        LocalStorage.init(RuntimeEnvironment.getApplication());
        LocalStorage.put("userId", "42");
        LocalStorage.put("islogin", true);
        LocalStorage.put("alarm-7", 15);
        LocalStorage.put("since", 1234567890123L);
        assertEquals("42", LocalStorage.get("userId", ""));
        assertTrue(LocalStorage.get("islogin", false));
        assertEquals(15, (int) LocalStorage.get("alarm-7", -1));
        // get returns the type of its default, so the casts pick the int and long overloads that
        // match what was stored.
        assertEquals(1234567890123L, (long) LocalStorage.get("since", 0L));
        // A key that was never stored returns the default as it was passed.
        assertEquals("mmol/L", LocalStorage.get("unitGlu", "mmol/L"));

        LocalStorage.remove("alarm-7");
        assertEquals(-1, (int) LocalStorage.get("alarm-7", -1));
        // clear removes every key, so each get afterwards falls back to its default.
        LocalStorage.clear();
        assertEquals("", LocalStorage.get("userId", ""));
        assertFalse(LocalStorage.get("islogin", false));
    }

    @Test
    public void unitConversions() {
        // BigDecimal.equals also compares scale, so "99.0" and "99" differ. The expected values
        // fit a factor of 18 at one decimal: 5.5 × 18 = 99.0, and 100 / 18 = 5.555…, which rounds
        // to 5.6.
        assertEquals(new BigDecimal("99.0"), UnitUtil.mmolLTomgdL(new BigDecimal("5.5")));
        assertEquals(new BigDecimal("5.6"), UnitUtil.mgdLTommolL(new BigDecimal("100")));
        // The pressure cases fit a factor of 7.5: 16 × 7.5 = 120.0.
        assertEquals(new BigDecimal("120.0"), UnitUtil.kpaToMmHg(new BigDecimal("16")));
        assertEquals(new BigDecimal("16.0"), UnitUtil.mmHgToKpa(new BigDecimal("120")));
        // The cases fit 30.48 cm per foot. 6 × 30.48 = 182.88 rounds to 182.9, while 180 / 30.48 =
        // 5.905… comes back at two decimals as 5.91.
        assertEquals(new BigDecimal("182.9"), UnitUtil.ftToCm(new BigDecimal("6")));
        assertEquals(new BigDecimal("5.91"), UnitUtil.cmToFt(new BigDecimal("180")));
        // The cases fit about 2.2046 lb per kg: 70 × 2.2046 = 154.32 → 154.3, and 154 / 2.2046 =
        // 69.85… → 69.9.
        assertEquals(new BigDecimal("154.3"), UnitUtil.kgToLb(new BigDecimal("70")));
        assertEquals(new BigDecimal("69.9"), UnitUtil.lbToKg(new BigDecimal("154")));
    }

    @Test
    public void phoneCodeAndEmailRules() {
        // With code 86, an 11-digit number starting 13 passes, while a 12 prefix or only 10 digits
        // fails. With code 44, a letter among the digits fails.
        assertTrue(ValidityUtil.isValidPhone("86", "13812345678"));
        assertFalse(ValidityUtil.isValidPhone("86", "12812345678"));
        assertFalse(ValidityUtil.isValidPhone("86", "1381234567"));
        assertTrue(ValidityUtil.isValidPhone("44", "7700900123"));
        assertFalse(ValidityUtil.isValidPhone("44", "77009a0123"));
        assertFalse(ValidityUtil.isValidPhone("86", ""));

        // Six digits pass. A letter or a shorter length fails.
        assertTrue(ValidityUtil.isValidVerifyCode("123456"));
        assertFalse(ValidityUtil.isValidVerifyCode("12a456"));
        assertFalse(ValidityUtil.isValidVerifyCode("123"));

        // A domain with no dot, a doubled @ and an empty string all fail.
        assertTrue(ValidityUtil.isValidEmail("li.ming@example.com"));
        assertFalse(ValidityUtil.isValidEmail("li.ming@example"));
        assertFalse(ValidityUtil.isValidEmail("li@@example.com"));
        assertFalse(ValidityUtil.isValidEmail(""));
    }

    @Test
    public void chartDateCalls() {
        // GregorianCalendar builds this time in the default time zone, and its months count from
        // zero, hence Calendar.MARCH.
        long march1 = new GregorianCalendar(2020, Calendar.MARCH, 1, 8, 30).getTimeInMillis();
        assertEquals(march1, (long) DateUtils.dateToStamp("2020-03-01 08:30"));
        assertEquals(march1, (long) DateUtils.dateToStamp("2020-03-01 08:30:00"));
        // A format it does not know gives null instead of throwing.
        assertNull(DateUtils.dateToStamp("01.03.2020"));
        assertEquals("2020-03-01 08:30:00", DateUtils.longTimestampToString(march1));

        // 2020 is a leap year, so seven days back from 1 March lands on 23 February: 1 March minus
        // 1 day is 29 February, and minus 7 days is 23 February. The time of day is kept.
        long week = DateUtils.getDateSubDateByStringDate("2020-03-01 08:30", -7);
        assertEquals(new GregorianCalendar(2020, Calendar.FEBRUARY, 23, 8, 30).getTimeInMillis(), week);
        // 31 March minus one month has no 31 February, so the result is clamped to the last day of
        // February, which is the 29th in 2020.
        Date monthBack = DateUtils.getDateSubMonths(new GregorianCalendar(2020, Calendar.MARCH, 31).getTime(), -1);
        assertEquals(new GregorianCalendar(2020, Calendar.FEBRUARY, 29).getTime(), monthBack);
        assertEquals(2020, DateUtils.getYearByTimeStamp(march1));
        assertEquals("03", DateUtils.getMonthBySdateOfYYYYMMDDHHMMSS("2020-03-01 00:00:00"));
    }

    @Test
    public void pushMessageFromReminderLinkOrExtra() {
        // the link WorkUtil gives a calendar reminder
        String json = "{\"appType\":\"bg\",\"messageType\":\"measurementAlarm\",\"contentId\":\"a1\"}";
        // The JSON sits raw in the message query parameter. The type and content id are read from
        // that JSON.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kiwipushscheme://com.kiwi.push/notify_detail/a1?message=" + json));
        PushMessage message = ChannelPushUtil.receivePushMessage(link);
        assertEquals("measurementAlarm", message.getMessageType());
        assertEquals("a1", message.getContentId());

        // The same JSON as an extra named message, with only its type changed.
        Intent pushed = new Intent().putExtra("message", json.replace("measurementAlarm", "messageDetail"));
        assertEquals("messageDetail", ChannelPushUtil.receivePushMessage(pushed).getMessageType());
        // Both a missing extra and text that is not JSON give null, not an exception.
        assertNull(ChannelPushUtil.receivePushMessage(new Intent()));
        assertNull(ChannelPushUtil.receivePushMessage(new Intent().putExtra("message", "not json")));
    }

    @Test
    public void groupedListPositions() {
        // Only the position arithmetic is tested, so the view holder methods are stubs that are
        // never called.
        GroupRecyclerAdapter<String, String> adapter = new GroupRecyclerAdapter<String, String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected void onBindViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
            }
        };
        LinkedHashMap<String, List<String>> months = new LinkedHashMap<>();
        months.put("2020-03", Arrays.asList("31st", "2nd"));
        months.put("2020-02", Arrays.<String>asList());
        months.put("2020-01", Arrays.asList("9th"));
        // The map supplies each group's children, and the list gives the order of the groups.
        adapter.resetGroups(months, Arrays.asList("2020-03", "2020-02", "2020-01"));

        // The empty February group is dropped: 2 + 0 + 1 gives 3 items in 2 groups, with no header
        // rows counted. Positions 0 and 1 are March's children and position 2 is January's first
        // child.
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.getGroupCount());
        assertEquals("9th", adapter.getChild(2));
        assertEquals(1, adapter.getGroupIndex(2));
        // Group 1 is January, which confirms that February took no group slot.
        assertEquals("2020-01", adapter.getGroup(1));
        assertEquals(1, adapter.getChildIndexInGroup(1));
        assertEquals(0, adapter.getChildIndexInGroup(2));
        assertEquals(2, adapter.getChildCount(0));
        // A position past the end gives null.
        assertNull(adapter.getChild(3));
    }
}
