/*
 * Shows one conference as a table with one row per member identifier, filled and refreshed by
 * memberChanged. The constructor registers the window's own server stub on the dispatcher. The
 * caller must then pass the window to conference.registerUserClient so that reports reach
 * memberChanged. Each report is moved to the Swing event thread, and there addMember adds or
 * updates the row. A Timer fed with the duration field runs beside it; Invite opens a PhoneWizard
 * for this window.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import rvs.roi.RoiConnectionDispatcher;

/**
 * The window of a running conference: its members with a Led per tool, lit while the member has
 * joined, and the duration of the call.
 */
public class ConferenceWindow extends JFrame implements CC_ConferenceUserClient
{
    /**
     * One row a member: name, identifier and its tools.
     */
    class MemberTable extends JPanel
    {
        /**
         * Identifiers in row order: index i here matches the i-th panel of m_tools and the i-th
         * group of three cells.
         */
        Vector m_identifiers = new Vector();
        Vector m_tools = new Vector();

        MemberTable()
        {
            super(new TableLayout(0, 3, 10, 5));
        }

        /**
         * Adds the member's row, or updates the row of the same identifier.
         */
        public void addMember(CMember member)
        {
            // A member reported again is found by identifier, so its row is reused rather than
            // added twice; its name labels are not changed.
            int row = m_identifiers.indexOf(member.m_identifier);
            if (row == -1)
            {
                row = m_identifiers.size();
                m_identifiers.addElement(member.m_identifier);
                m_tools.addElement(new JPanel());
                add(new JLabel(member.m_firstName + " " + member.m_lastName));
                add(new JLabel(member.m_identifier));
                add((JPanel)m_tools.elementAt(row));
            }
            JPanel tools = (JPanel)m_tools.elementAt(row);
            // The Leds are rebuilt on every report, so a member that first reports two tools and
            // later one ends up with one Led.
            tools.removeAll();
            for (int i = 0; i < member.m_toolStateList.size(); i++)
            {
                MemberTools mt = (MemberTools)member.m_toolStateList.elementAt(i);
                Led led = new Led(Color.green);
                led.setToolTipText(mt.media.m_media);
                // Only tool state 2 lights the Led; any other state leaves it off.
                led.setState(mt.state == 2);
                tools.add(led);
            }
            // Cells were added or replaced after layout, so revalidate lays them out again and
            // repaint redraws the changed Leds.
            revalidate();
            repaint();
        }
    }

    Conference m_conference;
    MemberTable m_memberTable = new MemberTable();
    JTextField m_duration = new JTextField(5);
    Timer m_timer = new Timer(m_duration);

    /**
     * Registers its server stub on the dispatcher, so that the conference can report to it.
     */
    public ConferenceWindow(Conference conference, String title, RoiConnectionDispatcher dispatcher)
    {
        super(title);
        m_conference = conference;
        // The stub registers itself under a name built from this window's identity hash, the same
        // name registerUserClient looks up.
        new CC_ConferenceUserClientServerStub(dispatcher, this);

        JPanel top = new JPanel();
        top.add(new JLabel("Duration:"));
        m_duration.setEditable(false);
        top.add(m_duration);
        getContentPane().add("North", top);
        getContentPane().add("Center", new JScrollPane(m_memberTable));

        JPanel buttons = new JPanel();
        JButton button = new JButton("Invite");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                new PhoneWizard(ConferenceWindow.this);
            }
        });
        buttons.add(button);
        button = new JButton("Close");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        buttons.add(button);
        getContentPane().add("South", buttons);

        m_timer.setText();
        m_timer.setDaemon(true);
        m_timer.start();
        setSize(450, 250);
    }

    public void memberChanged(final CMember member)
    {
        // Swing components are changed only on the event dispatch thread, whatever thread delivers
        // the report.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                m_memberTable.addMember(member);
            }
        });
    }
}
