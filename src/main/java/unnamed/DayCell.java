/*
 * One clickable day number in the chooser's grid. Its fixed preferred and minimum size comes from
 * the chooser. It paints yellow when active and the background color otherwise, and draws the
 * number offset by the chooser's padding. A click reports to the chooser and then highlights this
 * cell.
 */
package unnamed;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DayCell extends JComponent
{
	Dimension m_size;
	Font m_font;
	FontMetrics m_fm;
	CalendarChooserFrame m_parent;
	int m_day;
	int m_pad;

	public DayCell(int p_day, Dimension p_size, Font p_f, CalendarChooserFrame p_parent)
	{
		m_parent = p_parent;
		m_day = p_day;

		addMouseListener(new Mouser(this));

		m_size = p_size;
		setFont(p_f);
		m_font = p_f;
		m_pad = m_parent.m_pad;
		m_fm = getFontMetrics(m_font);
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();

		if (m_active)
			g.setColor(Color.yellow);
		else
			g.setColor(getBackground());

		g.fillRect(0, 0, size.width, size.height);
		// A day of 0 paints only the background. The number's baseline sits one font height below
		// the padding.
		if (m_day != 0)
		{
			g.setFont(m_font);
			g.setColor(getForeground());
			g.drawString(Integer.toString(m_day), m_pad, m_pad + m_fm.getHeight());
		}
	}

	public void activate()
	{
		m_active = true;
		repaint();
	}

	public void deactivate()
	{
		m_active = false;
		repaint();
	}

	int getDay()
	{
		return m_day;
	}

	public Dimension getPreferredSize()
	{
		return m_size;
	}

	public Dimension getMinimumSize()
	{
		return m_size;
	}

	static class Mouser extends MouseAdapter
	{
		private DayCell owner;

		public void mouseClicked(MouseEvent e)
		{
			// The chooser first switches off the previously chosen cell, then this one lights up.
			// In the reverse order, clicking the already chosen day would leave it unhighlighted.
			owner.m_parent.setDateWidget(owner.getDay());
			owner.activate();
		}

		Mouser(DayCell c)
		{
			owner = c;
		}
	}

	boolean m_active = false;
}
