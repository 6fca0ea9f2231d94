/*
 * Builds the single main window, shown as soon as it is constructed. Every menu item sends its
 * label to actionPerformed, which opens the matching window; the address book and configuration
 * windows are made once and reused. Exit from the menu and the window's close box both go through
 * exit, which closes the core connections before the JVM stops. As the CC_UserClient, incomingCall
 * puts the caller on the status line and asks the user. When the user accepts, it opens a
 * ConferenceWindow and registers it with the conference.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The main window: a menu that opens every window, and a status line. It takes the calls that the
 * core system passes on.
 */
public class ConfmanWindow extends JFrame implements CC_UserClient, DialogListener, ActionListener
{
    /** Null: the program runs as an application, not as an applet. */
    static Applet applet;
    /**
     * Set only by getInstance; the method is synchronized, so two threads cannot build two
     * windows.
     */
    static ConfmanWindow m_instance;

    JLabel m_status = new JLabel(" ");
    /**
     * Made on first use and kept, so reopening shows the same window with its state.
     */
    AddressBookEditWindow m_addressBook;
    ConfigurationWindow m_configuration;

    /**
     * Creates and shows the main window on the first call.
     */
    public static synchronized ConfmanWindow getInstance()
    {
        if (m_instance == null)
            m_instance = new ConfmanWindow();
        return m_instance;
    }

    ConfmanWindow()
    {
        super(Confman.m_version);
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);
        JMenu menu = new JMenu("Confman");
        String[] items = {"Call", "Address book", "Speed dial buttons", "Announce session", "Configuration", "About", "Exit"};
        for (int i = 0; i < items.length; i++)
        {
            JMenuItem item = new JMenuItem(items[i]);
            item.addActionListener(this);
            menu.add(item);
        }
        menubar.add(menu);
        getContentPane().add("Center", new JLabel(Confman.m_version, JLabel.CENTER));
        getContentPane().add("South", m_status);
        // The close box does nothing by itself; the listener below sends it to exit, so the
        // connections are closed there too.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit();
            }
        });
        setSize(400, 150);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // A JMenuItem's action command defaults to its text, so these strings must match the
        // labels above; renaming a label needs the same change here.
        if (command.equals("Call"))
            new PhoneWizard();
        else if (command.equals("Address book"))
        {
            if (m_addressBook == null)
                m_addressBook = new AddressBookEditWindow("Address book");
            m_addressBook.showMe();
        }
        else if (command.equals("Speed dial buttons"))
            new SpeedDialEditWindow();
        else if (command.equals("Announce session"))
            new MBoneSessDirAnnounceWizard();
        else if (command.equals("Configuration"))
        {
            if (m_configuration == null)
                m_configuration = new ConfigurationWindow();
            m_configuration.showWindow();
        }
        else if (command.equals("About"))
            JOptionPane.showMessageDialog(this, new Object[]{
                new AboutComponent(new ImageIcon(getIconPath() + "/about.gif")), Confman.m_version},
                "About", JOptionPane.INFORMATION_MESSAGE);
        else if (command.equals("Exit"))
            exit();
    }

    void exit()
    {
        // Connections are closed first because System.exit ends the process at once.
        ServerConnection.getInstance().closeConnections();
        System.exit(0);
    }

    /**
     * Prints messages of level 10 and up.
     */
    public void log(int level, String message)
    {
        // For example, a message of level 5 is dropped and one of level 10 is printed.
        if (level >= 10)
            System.out.println(message);
    }

    public void setStatus(String text)
    {
        m_status.setText(text);
    }

    public void unsetStatus()
    {
        // A single space rather than empty text keeps the label's height, so the status line does
        // not collapse.
        m_status.setText(" ");
    }

    public String getIconPath()
    {
        return "icons";
    }

    /**
     * Asks the user; an accepted call opens its conference window.
     */
    public boolean incomingCall(Conference conference, String title, CMember caller)
    {
        setStatus("Call from " + caller.m_identifier);
        // The name is trimmed, so an empty first name with last name "B" shows as "B", not " B".
        DialogWindow dialog = new DialogWindow(this, this, "Incoming call",
            "Do you accept the call from " + (caller.m_firstName + " " + caller.m_lastName).trim()
            + " <" + caller.m_identifier + ">: " + title + "?", true, true);
        // A refusal returns at once and opens no window; dialogOk and dialogCancel below clear the
        // status set above.
        if (!dialog.show())
            return false;
        // The window is built before registerUserClient because its constructor registers the
        // server stub that the call refers to by name.
        ConferenceWindow w = new ConferenceWindow(conference, title, ServerConnection.getInstance().m_dispatcher);
        conference.registerUserClient(w);
        w.setVisible(true);
        return true;
    }

    public void dialogOk()
    {
        unsetStatus();
    }

    public void dialogCancel()
    {
        unsetStatus();
    }
}
