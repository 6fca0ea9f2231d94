/*
 * Builds a media panel from the shared core's media registry and checks that it shows one checkbox
 * per media type in registry order, and that only the checked types come back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * One checkbox per media type of the registry; the checked ones are returned.
 */
public class MediaPanelTest {
    @Test
    public void checkedMediasAreReturned() throws Exception {
        TestCore.start();
        TestCore.onEdt(() -> {
            MediaPanel panel = new MediaPanel();
            // Four types are expected, with audio first; checking indexes 1 and 3 below selects
            // video (tool vic) and text.
            assertEquals(4, panel.m_checkboxes.size());
            assertEquals("audio", ((JCheckBox)panel.m_checkboxes.elementAt(0)).getText());
            ((JCheckBox)panel.m_checkboxes.elementAt(1)).setSelected(true);
            ((JCheckBox)panel.m_checkboxes.elementAt(3)).setSelected(true);
            // The result keeps the checkbox order, so video comes before text.
            MediaData[] selected = panel.getselectedMedias();
            assertEquals(2, selected.length);
            assertEquals("video", selected[0].m_media);
            assertEquals("vic", selected[0].m_tool);
            assertEquals("text", selected[1].m_media);
        });
    }
}
