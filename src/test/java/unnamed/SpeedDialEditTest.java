/*
 * Saves speed-dial button 3 through its panel and checks the result through a second window and
 * the registry. Text typed into panel 4 but never saved must not appear. The panel's Cancel must
 * bring back the saved value over newly typed text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Save writes a button's name, identifier and address book; a new window shows them, and
 * Undo puts them back over typed text.
 */
public class SpeedDialEditTest {
    @Test
    public void savedButtonIsShownByANewWindow() throws Exception {
        TestCore.start();
        TestCore.onEdt(() -> {
            SpeedDialEditWindow window = new SpeedDialEditWindow();
            window.m_speedPanel3.m_textName.setText("Bob");
            window.m_speedPanel3.m_textId.setText("bob@example.org");
            window.m_speedPanel3.m_textAddrBook.setText("Friends");
            // Typed into panel 4 but never saved, so the new window below must show it empty.
            window.m_speedPanel4.m_textName.setText("not saved");
            // Only panel 3's own OK button is pressed, so only that panel is saved.
            window.m_speedPanel3.m_okButton.doClick();
            TestCore.button(window, "Cancel").doClick();

            SpeedDialEditWindow again = new SpeedDialEditWindow();
            assertEquals("Bob", again.m_speedPanel3.m_textName.getText());
            assertEquals("bob@example.org", again.m_speedPanel3.m_textId.getText());
            assertEquals("Friends", again.m_speedPanel3.m_textAddrBook.getText());
            again.m_speedPanel3.m_textName.setText("Carol");
            // The panel's Cancel is the Undo: it brings back the saved "Bob" over the typed
            // "Carol".
            again.m_speedPanel3.m_cancelButton.doClick();
            assertEquals("Bob", again.m_speedPanel3.m_textName.getText());
            assertEquals("", again.m_speedPanel4.m_textName.getText());
            // The saved name is stored in the registry under Button3's Name key.
            assertEquals("Bob", ServerConnection.getInstance().m_registryAccess.getItemString(
                "\\RVS\\Confman2\\ui\\SpeedDialButton\\Button3\\Name"));
            again.dispose();
        });
    }
}
