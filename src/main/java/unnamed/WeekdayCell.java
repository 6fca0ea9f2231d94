/*
 * Swing component that draws one fixed-size label string: it fills its background, then draws the
 * text in a given font, inset by the padding taken from the owning frame.
 */
package unnamed;

import javax.swing.JComponent;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class WeekdayCell extends JComponent {
 
    Font m_font;
    String m_day;
    int m_pad;
    Dimension m_size;
 
    public WeekdayCell(String day, Dimension d,Font font,CalendarChooserFrame f) {
        super();
        m_day=day;
        m_size = d;
        setFont(f.getFont());
        m_font=font;
        m_pad=f.m_pad;
    }  
    
    public Dimension getPreferredSize() {
        return m_size;
    }
    
    public Dimension getMinimumSize() {
        return m_size;
    }

    public void paint(Graphics g) {
        FontMetrics fm = getFontMetrics(m_font);
        Dimension d = getSize();
        g.setColor(getBackground());
        g.fillRect(0,0,d.width,d.height);
        g.setFont(m_font);
        g.setColor(getForeground());
        // The baseline sits one font height plus the padding below the top, so the text clears the
        // top edge by at least the padding; an empty string leaves only the background.
        if (!m_day.equals("")) {
                g.drawString(m_day,m_pad,m_pad+fm.getHeight());
        }
    }
}
