package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * ein "Dokument" fuer die unregelmaessige Hintergrundgrafik bei den Hilfe/Über 
 * Dialogen. 
 * 
 * es liegt in der Natur von Image, daß man diese nicht einfach in Panels einbinden kann!
 */
public class AboutComponent extends JComponent {
	Icon	m_confmanIcon;
	
	public AboutComponent(Icon confmanIcon) {
		m_confmanIcon = confmanIcon;
	}

	/**
	 * Preferred size is the icon's own size, so the layout reserves exactly the graphic's area.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(m_confmanIcon.getIconWidth(), m_confmanIcon.getIconHeight());
	}

	public void paint(Graphics g) {
		super.paint(g);
		// The icon is drawn at the origin after super.paint, so it sits on top of whatever the
		// superclass paints.
		m_confmanIcon.paintIcon(getTopLevelAncestor(), g, 0, 0);
	}

}
