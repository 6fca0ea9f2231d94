/*
 * Small lamp component that paints a raised rectangle, in its foreground colour when on and its
 * background colour when off, centred in the space the layout gives it. setState switches the lamp
 * and schedules a repaint.
 */
package unnamed;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class Led extends JComponent {
   int Height=6;
   int Width=12;
   boolean state=false; // false=off, true=on
   public Led() {
        this(Color.darkGray, Color.lightGray);
	
   }	
   public Led(Color bg, Color fg) {
       this.setBackground(bg);
       this.setForeground(fg);
   }
   public Led(Color bg, Color fg, boolean intialState) {
       this.setBackground(bg);
       this.setForeground(fg);
       state=intialState;
   }	
   /**
    * One base colour yields both states: darker when off, brighter when on.
    */
   public Led(Color c) {
      this.setBackground(c.darker());
      this.setForeground(c.brighter());
   }
    public void paint(Graphics g) {
       // Pick either the foreground or background   
       if (state) g.setColor(getForeground());
       else       g.setColor(getBackground());

       // Center the LED in the middle
        Dimension d = getSize();
        int x=0, y=0, w=Width, h=Height;

        // Example: a 20x10 component gives x=4 and y=2 and, after the 2-pixel inset below, a 10x4
        // lamp; a component narrower than 12 uses its full width from x=0.
        if (d.width >Width) x = (d.width -Width)/2;// extra room for x
        else w = d.width;
        if (d.height > Height) y = (d.height -Height)/2;// extra room for y
        else h = d.height;

        g.fill3DRect(x, y, w-2, h-2, true);

    }
    public Dimension getPreferredSize() {
       return new Dimension(Width,Height);
    }
    public Dimension getMinimumSize() {
       return new Dimension(Width,Height);
    }
   public void setState(boolean b) {
       state=b;
       repaint();
   }
   
}
