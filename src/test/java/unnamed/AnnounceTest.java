/*
 * Fills the first page of the announce wizard, steps through its pages while adding one audio
 * medium, and then reads the single text that the test core's session directory recorded for the
 * announcement. The assertions fix the lines it must contain. These are the scope header, the name
 * and the e-mail, a repeat of 86400 seconds with 7200 seconds active, and the meeting type. An
 * audio line on RTP/AVP format 0 with an address under 224.2 must also appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import core.CoreSystem;

/**
 * Finish announces the session on the chosen scope.
 */
public class AnnounceTest {
    @Test
    public void finishAnnouncesTheSessionOnTheChosenScope() throws Exception {
        CoreSystem core = TestCore.start();
        TestCore.onEdt(() -> {
            MBoneSessDirAnnounceWizard wizard = new MBoneSessDirAnnounceWizard();
            wizard.m_name.setText("Project meeting");
            // Type index 1 yields a=type:meeting and repeat index 2 yields r=86400 7200, as the
            // assertions below expect.
            wizard.m_type.setSelectedIndex(1);
            wizard.m_repeat.setSelectedIndex(2);
            wizard.m_contactEMail.setText("alice@example.org");
            wizard.pbnext.doClick();
            wizard.pbnext.doClick();
            TestCore.button(wizard, "Add audio").doClick();
            wizard.pbnext.doClick();
            wizard.pbnext.doClick();
        });
        assertEquals(1, core.m_sessionDirectory.m_announcements.size());
        String sdp = (String)core.m_sessionDirectory.m_announcements.firstElement();
        assertTrue(sdp, sdp.startsWith("Announcement on Local TTL Scope (TTL 16) (SAP 224.2.127.254/9875):\nv=0\n"));
        assertTrue(sdp, sdp.contains("\ns=Project meeting\n"));
        assertTrue(sdp, sdp.contains("\ne=alice@example.org\n"));
        assertTrue(sdp, sdp.contains("\nr=86400 7200\n"));
        assertTrue(sdp, sdp.contains("\na=type:meeting\n"));
        assertTrue(sdp, sdp.contains("\nm=audio "));
        assertTrue(sdp, sdp.contains(" RTP/AVP 0\nc=IN IP4 224.2."));
    }
}
