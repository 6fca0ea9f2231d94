/*
 * Shows a calendar editor in a frame, opens its chooser with the ... button, sets a date there and
 * confirms with Ok. The test then checks that the editor's date has the same year, month, day,
 * hour and minute. It also checks that the entry field shows that date in the default locale's
 * medium date and short time format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The chooser's Ok puts the chosen day and time into the editor.
 */
public class CalendarTest {
    @Test
    public void okPutsTheChosenDateIntoTheEditor() throws Exception {
        final CalendarEditor editor = new CalendarEditor();
        final JFrame frame = new JFrame();
        TestCore.onEdt(() -> {
            frame.getContentPane().add(editor);
            frame.pack();
            frame.setVisible(true);
        });
        // The frame is shown from the event thread, and the test waits until the editor is
        // actually on screen before it clicks the button.
        TestCore.waitFor(() -> editor.isShowing());

        TestCore.onEdt(() -> {
            TestCore.button(editor, "...").doClick();
            // The chooser is reached through the editor's field after the click, and its date is
            // set directly instead of by clicking days.
            CalendarChooserFrame chooser = editor.m_calendar;
            Calendar c = Calendar.getInstance();
            c.set(2031, Calendar.MARCH, 14, 17, 45, 0);
            chooser.setDate(c.getTime());
            TestCore.button(chooser.getContentPane(), "Ok").doClick();
            frame.dispose();
        });

        // Only fields down to the minute are compared, matching the short time format used by the
        // entry field.
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(editor.getDate());
        assertEquals(2031, chosen.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, chosen.get(Calendar.MONTH));
        assertEquals(14, chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(17, chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, chosen.get(Calendar.MINUTE));
        assertEquals(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
            .format(editor.getDate()), editor.m_entryField.getText());
    }
}
