/*
 * A fixed-size date and time picker window. It has a month choice and a year field, a 7-column
 * grid of weekday headers and DayCells, hour and 5-minute choices, and Cancel and Ok buttons. The
 * constructor loads the fields from the given date and then calls arrangeDays. Changing the month,
 * or pressing Enter in the year field, rebuilds the grid. A DayCell click comes back through
 * setDateWidget. m_currentDay is the selected day shared by the cells, arrangeDays and getDate. Ok
 * builds a Date and passes it to the parent CalendarEditor. Cancel only disposes.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

class CalendarChooserFrame extends JFrame
{
	CalendarEditor m_parent;
	Choice m_month;
	Choice m_hour;
	Choice m_minute;
	TextField m_year;
	JPanel m_days;
	JPanel m_monthNyear, m_time, m_buttons;
	int m_currentDay;
	String[] m_monthsNames;
	/**
	 * February is listed as 28 here; arrangeDays switches to 29 in leap years.
	 */
	int[] m_monthLength =
	{
		31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	String[] m_weekDays;
	/**
	 * Indexed by day minus one, and rebuilt on each arrangeDays call.
	 */
	DayCell[] m_cells;
	Dimension m_cellsize;
	/**
	 * DayCell reads this padding, so it must be set before any cell is built.
	 */
	int m_pad;

	public void setDateWidget(int p_day)
	{
		// Switches off the previously chosen cell by its index. The clicked DayCell then activates
		// itself.
		m_cells[m_currentDay - 1].deactivate();
		setDay(p_day);
	}

	public CalendarChooserFrame(Date p_date, CalendarEditor p_parent)
	{
		super("Date chooser");

		m_pad = 3;
		m_parent = p_parent;
		setResizable(false);

		DateFormatSymbols dfs = new DateFormatSymbols();

		// DateFormatSymbols can return a thirteenth, empty month name, so only the first 12 are
		// added. A month's index in the choice equals its Calendar.MONTH value.
		m_monthsNames = dfs.getMonths();
		// Short weekday names are indexed from Calendar.SUNDAY (1), and slot 0 is empty, which is
		// why arrangeDays reads i + 1.
		m_weekDays = dfs.getShortWeekdays();

		m_monthNyear = new JPanel();
		m_month = new Choice();

		for (int i = 0; i < 12; i++)
			m_month.addItem(m_monthsNames[i]);

		m_month.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				arrangeDays();
				pack();
			}
		});

		m_year = new TextField(4);
		m_year.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				arrangeDays();
				pack();
			}
		});

		m_monthNyear.add(m_month);
		m_monthNyear.add(m_year);
		getContentPane().add(m_monthNyear, "North");

		m_days = new JPanel(new GridLayout(7, 7));
		getContentPane().add(m_days, "Center");

		m_time = new JPanel();
		m_time.add(new JLabel("Time: "));
		m_hour = new Choice();
		for (int i = 0; i < 24; i++)
			m_hour.addItem(String.valueOf(i));
		m_time.add(m_hour);

		m_time.add(new JLabel(":"));
		m_minute = new Choice();
		// Minutes run 0, 5, ... 55, so setDate has to round to a multiple of five to match an
		// item.
		for (int i = 0; i < 60; i += 5)
			m_minute.addItem(String.valueOf(i));
		m_time.add(m_minute);

		JPanel bpanel = new JPanel(new BorderLayout());
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		bpanel.add("West", cancel);
		JButton ok = new JButton("Ok");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateDate();
				dispose();
			}
		});
		bpanel.add("East", ok);

		JPanel tc = new JPanel(new BorderLayout());
		tc.add("North", m_time);
		tc.add("South", bpanel);
		getContentPane().add("South", tc);

		// Must come before arrangeDays, which reads the month, year and current day set here.
		setDate(p_date);

		arrangeDays();
		pack();
	}

	public Date getDate()
	{
		Calendar cal = Calendar.getInstance();
		// Seconds are set to zero. Month is the zero-based choice index, as Calendar expects.
		cal.set(getYear(), getMonth(), getDay(), getHour(), getMinute(), 0);
		return cal.getTime();
	}

	public void setDate(Date d)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);

		setYear(cal.get(Calendar.YEAR));
		setMonth(cal.get(Calendar.MONTH));
		setDay(cal.get(Calendar.DAY_OF_MONTH));
		setHour(cal.get(Calendar.HOUR_OF_DAY));
		// Rounds down to an existing choice item: 37 becomes 35.
		setMinute(cal.get(Calendar.MINUTE) / 5 * 5);
	}

	public int getYear()
	{
		// Throws NumberFormatException when the year text is not a number.
		return (Integer.parseInt(m_year.getText()));
	}

	public void setYear(int p_year)
	{
		m_year.setText(Integer.toString(p_year));
	}

	public int getMonth()
	{
		return (m_month.getSelectedIndex());
	}

	public void setMonth(int p_month)
	{
		m_month.select(p_month);
	}

	public int getDay()
	{
		return (m_currentDay);
	}

	public void setDay(int p_day)
	{
		m_currentDay = p_day;
	}

	public int getMinute()
	{
		return (Integer.parseInt(m_minute.getSelectedItem()));
	}

	public void setMinute(int p_minute)
	{
		m_minute.select(String.valueOf(p_minute));
	}

	public int getHour()
	{
		return (Integer.parseInt(m_hour.getSelectedItem()));
	}

	public void setHour(int p_hour)
	{
		m_hour.select(String.valueOf(p_hour));
	}

	public void updateDate()
	{
		Class[] args = { Date.class };
		try
		{
			// Finds CalendarEditor.setDate(Date) by reflection and calls it on the parent. Any
			// failure is printed and the date stays unchanged.
			Method meth = CalendarEditor.class.getDeclaredMethod("setDate", args);
			meth.invoke(m_parent, new Object[]
			{
				getDate()});
		} catch (Exception ex)
		{
			System.out.println("Method invocation failed");
		}
	}

	private void arrangeDays()
	{
		int i;

		// A year that is not a number throws here, before the grid is cleared.
		int month = getMonth();
		int year = getYear();

		m_days.removeAll();

		Font f = new Font("Helvetica", Font.PLAIN, 10);

		FontMetrics fm = getFontMetrics(f);

		// Each cell is two digit-widths plus three pads wide, and one font height plus two pads
		// tall.
		m_cellsize =
			new Dimension(
				fm.charWidth('0') * 2 + (3 * m_pad),
				fm.getHeight() + (2 * m_pad));

		// Years before 1970 are clamped to 1970 and written back into the field.
		if (year < 1970)
		{
			year = 1970;
			setYear(year);
		}

		Calendar cal = Calendar.getInstance();
		cal.set(year, month, 1);

		// Weekday of the 1st, from 1 (Sunday) to 7. It sets how many blank cells come before day
		// 1.
		int start = cal.get(Calendar.DAY_OF_WEEK);
		int ndays;

		// Gregorian leap rule: 2024 and 2000 give 29 days, 2100 gives 28.
		if (month == 1 && year % 4 == 0 && (year % 400 == 0 || year % 100 != 0))
			ndays = 29;
		else
			ndays = m_monthLength[month];

		// Keeps the selection within the month: day 31 moved to a 30-day month becomes 30.
		if (m_currentDay > ndays)
			m_currentDay = ndays;

		for (i = 0; i < 7; i++)
			m_days.add(new WeekdayCell(m_weekDays[i + 1], m_cellsize, f, this));

		for (i = 1; i < start; i++)
			m_days.add(new WeekdayCell("", m_cellsize, f, this));

		m_cells = new DayCell[ndays];

		for (i = 0; i < ndays; i++)
		{
			m_days.add(
				(m_cells[i] = new DayCell(i + 1, m_cellsize, f, this)));
		}

		// Pads after the last day. For example, start 3 with 31 days gives 2 leading blanks and 8
		// trailing ones.
		for (i = start + ndays; i < 42; i++)
			m_days.add(new WeekdayCell("", m_cellsize, f, this));

		// Relies on m_currentDay being at least 1, which the setDate call in the constructor
		// provides.
		m_cells[m_currentDay - 1].activate();

	}
}
