/*
 * Drives the address book window through its Swing components on the event thread against a
 * started test core, and checks each change by reading the book files back through a separate
 * AddressBook. Two books are registered first. The wizard makes one card in the first book, which
 * is then copied to the second, and later cut and pasted there. A Delete with no book selected is
 * refused, and a double click opens the card to edit its nickname and picture address. Each
 * assertion counts the cards left by the step before it, so the order of the steps matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;

import core.AddressBook;

/**
 * The address book window keeps cards in the books of the core system.
 */
public class AddressBookTest {
    /**
     * Registers an address book service whose cards are kept in a file of that name under the test
     * home; the three properties set its name, its type ADR and its file. The file is returned so
     * the test can read the cards directly.
     */
    static File book(String name) {
        File file = new File(TestCore.home, name + ".adb");
        CDSProperties book = new CDSProperties();
        book.getProperties().addElement(DataTypesTest.string("DSNAME", name));
        book.getProperties().addElement(DataTypesTest.string("DSTYPE", "ADR"));
        book.getProperties().addElement(DataTypesTest.string("DSADRFILE", file.getPath()));
        ServerConnection.getInstance().m_adrBookServer.registerService(book);
        return file;
    }

    /**
     * Looks up the cards of a book file with an empty card as the pattern; the counts below expect
     * this to return every card.
     */
    static CAddress[] cards(File file) throws Exception {
        return new AddressBook(file).lookupAddress(new CAddress());
    }

    @Test
    public void cardsAreMadeCopiedMovedDeletedAndEdited() throws Exception {
        TestCore.start();
        File a = book("Book A");
        File b = book("Book B");
        TestCore.onEdt(() -> {
            AddressBookEditWindow window = new AddressBookEditWindow("Address book");
            window.showMe();
            AddressBookPanel panel = window.m_adrPanel;

            panel.m_services.setSelectedItem("Book A");
            TestCore.button(window, "New").doClick();
            WizardFrame wizard = TestCore.showing(WizardFrame.class);
            AddressBookPropName name = TestCore.find(wizard, AddressBookPropName.class);
            name.m_firstname.setText("Bob");
            name.m_lastname.setText("Bauer");
            TestCore.find(wizard, AddressBookPropEMail.class).m_email.setText("bob@example.org");
            // Six Next clicks take the wizard to its end, after which the list shows the last name
            // and Book A holds one card whose cn joins first and last name.
            for (int i = 0; i < 6; i++)
                wizard.pbnext.doClick();
            assertEquals("Bauer", panel.m_list.getModel().getElementAt(0));
            assertEquals(1, cards(a).length);
            assertEquals("Bob Bauer", AddressPropertyView.getProperty(cards(a)[0], "cn"));

            panel.m_list.setSelectedIndex(0);
            // Ctrl+C on the card list reaches the Edit menu's Copy
            javax.swing.SwingUtilities.processKeyBindings(new KeyEvent(panel.m_list, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
            panel.m_services.setSelectedItem("Book B");
            // Pasting into Book B after a copy leaves Book A untouched, so each book holds one
            // card.
            TestCore.button(window.getJMenuBar(), "Paste").doClick();
            assertEquals(1, cards(a).length);
            assertEquals(1, cards(b).length);

            panel.m_services.setSelectedItem("Book A");
            panel.m_list.setSelectedIndex(0);
            // Cut, then paste into Book B, moves Book A's card, so Book B holds the earlier copy
            // and the moved card.
            TestCore.button(window.getJMenuBar(), "Cut").doClick();
            panel.m_services.setSelectedItem("Book B");
            TestCore.button(window.getJMenuBar(), "Paste").doClick();
            assertEquals(0, cards(a).length);
            assertEquals(2, cards(b).length);

            panel.m_services.setSelectedIndex(-1);
            // The Answer is set up before the click because the message appears during it; OK
            // closes it, and its text must name the missing directory while Book B keeps both
            // cards.
            TestCore.Answer error = new TestCore.Answer("OK");
            TestCore.button(window, "Delete").doClick();
            assertTrue(error.text().contains("No directory selected"));
            assertEquals(2, cards(b).length);

            panel.m_services.setSelectedItem("Book B");
            Rectangle cell = panel.m_list.getCellBounds(0, 0);
            // A click event with click count 2 inside the first cell's bounds acts as a double
            // click and opens that card in its own window titled with the card's name.
            panel.m_list.dispatchEvent(new MouseEvent(panel.m_list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
            javax.swing.JFrame card = TestCore.showing(javax.swing.JFrame.class);
            assertEquals("Address of Bob Bauer", card.getTitle());
            TestCore.find(card, AddressBookPropName.class).m_nickname.setText("Bobby");
            // a picture whose server answers only after three seconds does not hold up the card
            final ServerSocket slow = new ServerSocket(0);
            // Nothing reads from the socket, so a picture request to it stays unanswered until
            // this thread closes the socket three seconds later.
            new Thread(() -> {
                try {
                    Thread.sleep(3000);
                    slow.close();
                } catch (Exception e) {
                }
            }).start();
            TestCore.find(card, AddressBookPropEMail.class).m_pictureurl.setText("http://localhost:" + slow.getLocalPort() + "/bob.gif");
            long start = System.currentTimeMillis();
            // Painting the card into an offscreen image must return within two seconds, well
            // before the slow socket is closed.
            TestCore.find(card, AddressBookPropCard.class).paint(new BufferedImage(450, 220, BufferedImage.TYPE_INT_RGB).getGraphics());
            assertTrue(System.currentTimeMillis() - start < 2000);
            // Ok writes the edited card back; Book B still holds two cards, and both the stored
            // card and the list show the new nickname.
            TestCore.button(card, "Ok").doClick();
            assertEquals(2, cards(b).length);
            assertEquals("Bobby", AddressPropertyView.getProperty(cards(b)[1], "nickname"));
            assertEquals("Bobby", panel.m_list.getModel().getElementAt(1));
        });
    }
}
