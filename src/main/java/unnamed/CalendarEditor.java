/*
 * A read-only field showing a date and time, with a "..." button that opens a CalendarChooserFrame
 * right under the panel. The chooser sends its result back through setDate, which stores it and
 * reformats the field. The chooser is created once, from the date held at that moment, and then
 * reused. Hiding this panel disposes an open chooser.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CalendarEditor extends JPanel
{
	JTextField m_entryField = new JTextField(15);
	JButton m_button;
	CalendarChooserFrame m_calendar;
	Date m_date;

	public void setDate(Date p_date)
	{
		m_date = p_date;
		// Medium date with short time, in the default time zone and locale.
		DateFormat df =
			DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		df.setTimeZone(TimeZone.getDefault());

		m_entryField.setText(df.format(m_date));
	}

	public Date getDate()
	{
		return (m_date);
	}

	public CalendarEditor()
	{
		super(new BorderLayout());

		m_entryField.setEditable(false);

		m_button = new JButton("...");
		m_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disabling the text field also disables the popup.
				if (m_entryField.isEnabled())
				{
					if (m_calendar == null)
						m_calendar = new CalendarChooserFrame(m_date, CalendarEditor.this);

					// Places the chooser's top-left corner at the panel's bottom-left corner on
					// screen.
					m_calendar.setLocation(
						new Point(
							getLocationOnScreen().x,
							getLocationOnScreen().y + getSize().height));
					m_calendar.show();
				}
			}
		});

		add("Center", m_entryField);
		add("East", m_button);
		setDate(new Date());

		addComponentListener(new ComponentListener()
		{
			public void componentHidden(ComponentEvent e)
			{
				if (m_calendar != null && m_calendar.isShowing())
					m_calendar.dispose();
				System.out.println("component hidden");
			}

			public void componentResized(ComponentEvent e)
			{
			}

			public void componentMoved(ComponentEvent e)
			{
			}

			public void componentShown(ComponentEvent e)
			{
				System.out.println("component shown");
			}
		});
	}
}
