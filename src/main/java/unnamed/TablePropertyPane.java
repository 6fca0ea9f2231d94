/*
 * Builds label-and-editor forms on a two-column TableLayout. Every Make method except
 * MakeComboBoxPlain adds a label cell and then an editor cell, so each call fills one row and the
 * call order is the row order. Only the right column takes spare width, so editors widen with the
 * pane while labels keep their preferred width. The combo box helpers show a caller-supplied array
 * of labels through a renderer, using the item strings only as positions.
 */
package unnamed;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Date;

class TablePropertyPane extends JPanel
{
   /**
    * Draws combo box rows by index: the item value is ignored and the label at the same position
    * in m_data is returned, so items and labels must be in the same order.
    */
   class ComboBoxCellRenderer implements ListCellRenderer {
   
    JLabel [] m_data;
     
    /**
     * Last index drawn as selected, used as a fallback; it starts at 0.
     */
    int m_selectedIdx;
      ComboBoxCellRenderer(JLabel[] data) 
      {
        m_data = data;
      }
      
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

	JLabel label = null;


	int idx = -1; 

         
        // Index -1 is the combo box's own display area rather than a popup row, so the list's
        // current selection picks the label.
        if (index == -1) {
          if (list.getSelectedIndex() >= 0)
            idx = list.getSelectedIndex();
        }
        else {
          idx = index;
	  if (isSelected) {
	    this.m_selectedIdx = index;
            list.setSelectedIndex(index);
          }
        }

        // An index left at -1 because nothing is selected falls back to m_selectedIdx.
        if (idx < 0 || idx > m_data.length)
          idx = m_selectedIdx;
        label = m_data[idx];

	// One JLabel object serves both the popup row and the display area, so opacity and colours are
	// set again on every call. Under the CDE/Motif look and feel the display-area label stays
	// transparent; elsewhere it is opaque so the blue or white background shows.
	if ( (index == -1) &&
             UIManager.getLookAndFeel().getName().equals("CDE/Motif") ) {
	  label.setOpaque(false);
        } else {
          label.setOpaque(true);
        }

	label.setBackground(isSelected ? Color.blue : Color.white);
	label.setForeground(isSelected ? Color.white : Color.black);

	return label;
      }
  
  }
   
   TablePropertyPane()
   {
     super();
     // m_tl already exists here, since field initializers run right after super() and before the
     // rest of this constructor.
     m_tl.setHgap(10);
     m_tl.setVgap(5);
     setLayout(m_tl);
  
     // Column 1, the editor column, is the only one marked, so it receives all extra width when
     // the pane is larger than its preferred size.
     m_tl.columnFill.Set(1,true);
   }

   protected TableLayout m_tl = new TableLayout(0,2);

   public JPanel MakePanel (String labelName)
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("West", label);
      add(c1);
      // An empty panel is returned for the caller to fill; it sits in the stretching editor
      // column.
      Container c2 = new JPanel();
      add(c2);

      return (JPanel) c2;

   }

   public JTextField MakeEntry(String labelName)
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("West", label);
      add(c1);
      JTextField text = new JTextField(40);
      add(text); 

      return text;
   }

   public JTextArea MakeEntryML(String labelName, int lines)
   {
      Container c1  = new JPanel(new BorderLayout());
      Container c2  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      // North inside West keeps the label at the top-left of its cell beside a tall text area
      // instead of centred vertically.
      c1.add("North", label);
      c2.add("West",c1);
      add(c2);
      JTextArea text = new JTextArea("", lines, 30);
      add(new JScrollPane(text));

      return text;
   }

   public JTextPane MakeEntryMLW(String labelName, int lines)
   {
      Container c1  = new JPanel(new BorderLayout());
      Container c2  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("North", label);
      c2.add("West",c1);
      add(c2); 
      JTextPane text = new JTextPane(); 
 
      JScrollPane sp = new JScrollPane(text, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // The preferred height is one viewport height of the empty pane times lines, e.g. 20 pixels
      // and 3 lines give 60.
      sp.setPreferredSize(new Dimension(
                          text.getPreferredScrollableViewportSize().width,
                          text.getPreferredScrollableViewportSize().height*lines));
      add(sp);  

      return text;
   }

   public JRadioButton[] MakeEntryChoiceGroup(String labelName, String entries[])
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("North", label);
      add(c1);
      // Vertically
      TableLayout tl = new TableLayout(0,1);
      Container buttonPanel = new JPanel(tl);
      // The group lets at most one button be selected; the array follows the order of entries, and
      // an empty entries gives an empty panel and array.
      ButtonGroup buttonGroup = new ButtonGroup();
      JRadioButton [] buttonList = new JRadioButton[entries.length];
      for (int i = 0; i < entries.length;i++) {
         // Wrapping each button West keeps it at its own width instead of being stretched to the
         // widest button's column width.
         Container c2  = new JPanel(new BorderLayout());
         JRadioButton button = new JRadioButton(entries[i]);
         buttonGroup.add(button);
         c2.add("West",button);
         buttonPanel.add(c2);
         buttonList[i] = button;
      }      
      add(buttonPanel);

      return buttonList;
   } 

   public JRadioButton[] MakeEntryChoiceGroupH(String labelName, String entries[])
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("North", label);
      add(c1);
      Container c3  = new JPanel(new BorderLayout());
      // Horrizontally
      TableLayout tl = new TableLayout(1,0);
      Container buttonPanel = new JPanel(tl);
      // West keeps the one-row button panel at its preferred width on the left instead of
      // stretched across the editor column.
      c3.add(buttonPanel, BorderLayout.WEST);
      ButtonGroup buttonGroup = new ButtonGroup();
      JRadioButton [] buttonList = new JRadioButton[entries.length];
      for (int i = 0; i < entries.length;i++) {
         JRadioButton button = new JRadioButton(entries[i]);
         buttonGroup.add(button);
         buttonPanel.add(button);
         buttonList[i] = button;
      }      
      add(c3);

      return buttonList;
   }

   public CalendarEditor MakeCalendar(String labelName, Date date)
   {   
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("West", label);
      add(c1);
      
      Container c3  = new JPanel(new BorderLayout());
      CalendarEditor ce = new CalendarEditor();
      ce.setDate(date);
      c3.add(ce, BorderLayout.WEST);
      add(c3);

      return ce;
   }

   public JComboBox  MakeComboBox(String labelName)
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("West", label);
      add(c1);
      
      JComboBox cb = new JComboBox();    

      add(cb);
      return cb;
   }

   public JComboBox MakeComboBoxStatic(String labelName, int width, JLabel[] data)
   {
      Container c1  = new JPanel(new BorderLayout());
      JLabel label = new JLabel(labelName, SwingConstants.CENTER);
      c1.add("West", label);
      add(c1);

      Container cb1 = new JPanel();
      cb1.setLayout(new BoxLayout(cb1,BoxLayout.X_AXIS));
 
      JComboBox cb = new JComboBox();
      // The item strings hold positions only; the renderer shows data[i] for item i.
      for (int i = 0; i < data.length; i++)
        cb.addItem("Item " + i);

      // renderer for use in combobox
      ComboBoxCellRenderer renderer = new ComboBoxCellRenderer(data);
      cb.setRenderer(renderer);

      cb.setMaximumRowCount(4);
      // Selecting index 0 needs data to hold at least one label.
      cb.setSelectedIndex(0);

      cb1.add(cb);
      // The glue takes the spare width in the box, so the combo box keeps its preferred width at
      // the left.
      cb1.add(Box.createHorizontalGlue());

      add(cb1);
      return cb;

   }

   /**
    * Builds the same combo box as MakeComboBoxStatic but adds nothing to this pane, leaving
    * placement to the caller.
    */
   public JComboBox MakeComboBoxPlain(JLabel[] data)
   {    
      JComboBox cb = new JComboBox();
     
      for (int i = 0; i < data.length; i++)
        cb.addItem("Item " + i);

      ComboBoxCellRenderer renderer = new ComboBoxCellRenderer(data);
      cb.setRenderer(renderer);

      cb.setMaximumRowCount(4);
      cb.setSelectedIndex(0);

      return cb;


   }

}
