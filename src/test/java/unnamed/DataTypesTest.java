/*
 * Checks value and panel classes without starting a core: the wording and active hours of a
 * repeating session time, sorting of address cards by a string or an integer property, and random
 * multicast addresses drawn inside an announcement scope. The static helpers below build named
 * cards and properties so that each list is short to write, and a card can also be made with no
 * property at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;

public class DataTypesTest {
    /**
     * A daily session of one hour, described in words and active only in its hour.
     */
    @Test
    public void sessionTimesOfADailyRepeat() {
        SDP_time time = new SDP_time();
        // The times here are NTP seconds: subtracting 2208988800 later moves them from the 1900
        // epoch to Unix seconds from 1970, which is what Date expects once multiplied by 1000.
        time.m_startTime = SdpTimeDescription.getCurrentNtpTime();
        // The stop time is one week on: 7 × 86400 = 604800 seconds after the start.
        time.m_stopTime = time.m_startTime + 7 * 86400;
        time.m_repeatInterval = 86400;
        time.m_activeDuration = 3600;
        SdpTimeDescription t = new SdpTimeDescription(time);

        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // The expected text is built with the machine's short date and time format, so it follows
        // the default locale and time zone rather than a fixed string.
        assertEquals("daily for one hour from " + df.format(new Date((time.m_startTime - 2208988800L) * 1000))
            + " to " + df.format(new Date((time.m_stopTime - 2208988800L) * 1000)), t.getDescription());
        // Unix seconds at the start of the second repeat, one day after the first.
        long secondDay = time.m_startTime - 2208988800L + 86400;
        // 1800 to 1900 seconds into the second day falls inside the 3600-second active hour; 7200
        // to 7300 seconds falls an hour after it ends, so it must be inactive.
        assertTrue(t.isActiveBetween(secondDay + 1800, secondDay + 1900));
        assertFalse(t.isActiveBetween(secondDay + 7200, secondDay + 7300));
        // Both a default-built time and the no-argument constructor are expected to read as a
        // permanent session.
        assertEquals("permanent session", new SdpTimeDescription(new SDP_time()).getDescription());
        assertEquals("permanent session", new SdpTimeDescription().getDescription());
    }

    /**
     * A null property leaves the card with no properties, which the last-called sort below uses
     * for its card without a value.
     */
    static CAddress card(String name, IProperty p) {
        CAddress adr = new CAddress();
        adr.setName(name);
        if (p != null)
            adr.getProperties().addElement(p);
        return adr;
    }

    static StringProperty string(String name, String value) {
        StringProperty p = new StringProperty();
        p.setName(name);
        p.setValue(value);
        return p;
    }

    static IntProperty number(String name, int value) {
        IntProperty p = new IntProperty();
        p.setName(name);
        p.setValue(value);
        return p;
    }

    @Test
    public void addressOrdersPutAMissingPropertyLast() {
        SortableAddressList list = new SortableAddressList(new CAddress[]{
            card("m", string("sn", "Meier")), card("a", string("sn", "Adams")), card("z", string("sn", "Zorn"))});
        // Ascending by the "sn" property: Adams, Meier, Zorn, whatever the input order.
        list.sort(SortableAddressList.SORT_LASTNAME, true);
        assertEquals("a", list.elementAt(0).getName());
        assertEquals("m", list.elementAt(1).getName());
        assertEquals("z", list.elementAt(2).getName());

        list = new SortableAddressList(new CAddress[]{
            card("three", number("lastCalled", 3)), card("none", null), card("one", number("lastCalled", 1))});
        // Ascending by "lastCalled" puts 1 before 3, and the card that has no such property is
        // expected after both.
        list.sort(SortableAddressList.SORT_LASTCALLED, true);
        assertEquals("one", list.elementAt(0).getName());
        assertEquals("three", list.elementAt(1).getName());
        assertEquals("none", list.elementAt(2).getName());
    }

    /**
     * A media panel takes a random address of the scope: inside its base address and netmask.
     */
    @Test
    public void scopeAddressesStayInsideTheScope() {
        SAP_Scope scope = new SAP_Scope();
        scope.m_baseAddress = "224.2.128.0";
        // The mask keeps the top 17 bits of the base fixed, so the first two octets stay 224.2 and
        // the top bit of the third stays set, giving 128 to 255 there and 0 to 255 in the last
        // octet.
        scope.m_netmask = "255.255.128.0";
        scope.m_ttl = 16;
        MediaPanel_Audio_RTP panel = new MediaPanel_Audio_RTP();
        // Fifty draws are made because the address is random; a single draw could land inside the
        // scope by chance.
        for (int i = 0; i < 50; i++) {
            panel.setSAP_scope(scope);
            String[] parts = panel.m_address.getText().split("\\.");
            assertEquals("224", parts[0]);
            assertEquals("2", parts[1]);
            assertTrue(Integer.parseInt(parts[2]) >= 128 && Integer.parseInt(parts[2]) <= 255);
            assertTrue(Integer.parseInt(parts[3]) >= 0 && Integer.parseInt(parts[3]) <= 255);
        }
    }
}
