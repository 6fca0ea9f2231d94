/*
 * Lets a user edit ten speed-dial entries, one per tab, each stored as three string values in the
 * registry reached through ServerConnection. Each tab panel builds its registry key from its own
 * name, so the tab titled Button3 reads and writes Name, Identifier and Addressbook below
 * SpeedDialButton\Button3. A panel loads its fields when it is built, writes them when its Save
 * button is pressed and reloads them on Undo. The window's Ok and Cancel buttons only hide or
 * release the frame, so nothing reaches the registry unless a panel's Save was pressed.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SpeedDialEditWindow extends JFrame 
{

  JTabbedPane 		m_tabbedPane;
  SpeedDialEditPanel     	m_speedPanel1;  
  SpeedDialEditPanel     	m_speedPanel2;  
  SpeedDialEditPanel     	m_speedPanel3;  
  SpeedDialEditPanel     	m_speedPanel4;  
  SpeedDialEditPanel     	m_speedPanel5;  
  SpeedDialEditPanel     	m_speedPanel6;  
  SpeedDialEditPanel     	m_speedPanel7;  
  SpeedDialEditPanel     	m_speedPanel8;  
  SpeedDialEditPanel     	m_speedPanel9;  
  SpeedDialEditPanel     	m_speedPanel10;  
  
  static class SpeedDialEditPanel extends TablePropertyPane
  {
    public SpeedDialEditPanel(SpeedDialEditWindow parent, String name)
    {
      super();   
      m_window = parent;
      m_name = name;
      
      reg = ServerConnection.getInstance().m_registryAccess;
      // Replaces the layout set up by the TablePropertyPane constructor, so its gaps and
      // stretching right column no longer apply. With four rows fixed, the column count comes from
      // the component count: the eight components added below give (8 + 3) / 4 = 2 columns. Labels
      // therefore land in column 0, fields in column 1, and Save and Undo share the last row.
      setLayout(new TableLayout(4,2));
      add(new JLabel("Name:"));
      m_textName = new JTextField(15);
      add(m_textName);
      add(new JLabel("Identifier:"));
      m_textId = new JTextField(15);
      add(m_textId);    
      add(new JLabel("Addressbook:"));
      m_textAddrBook = new JTextField(15);
      add(m_textAddrBook); 

      // Must run after the three text fields exist, since it writes into them.
      setConfigValues();

      m_okButton = new JButton("Save");
      m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              storeConfigValues();
            }
          });
      add(m_okButton);
 
      m_cancelButton = new JButton("Undo");
      m_cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              setConfigValues();
            }
          });
      add(m_cancelButton);
 
    }

    public void setConfigValues() 
    {
      // Each entry starts with a null item so that fillEntries supplies the stored value; the
      // indexes 0 to 2 below rely on the order Name, Identifier, Addressbook.
      RegistryEntry entries[] = 
        {
          new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Name",null),
          new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Identifier",null),
          new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Addressbook",null)
        };
      entries = ServerConnection.getInstance().m_registryAccess.fillEntries(entries);
      // A null item leaves the field's text as it is, so on Undo a key with no stored value keeps
      // whatever was typed.
      if (entries[0].m_item != null) 
        {
          m_textName.setText(entries[0].m_item.getStringValue());
        }
 
     if (entries[1].m_item != null) 
        {
          m_textId.setText(entries[1].m_item.getStringValue());
        }

     if (entries[2].m_item != null) 
        {
          m_textAddrBook.setText(entries[2].m_item.getStringValue());
        }
    }

    public void storeConfigValues()
    {
      // All three values go out in one setEntries call, taken from the fields as they are, empty
      // text included.
      RegistryEntry entries[] = 
	{
	  new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Name",
                            new RegistryItem(m_textName.getText())),
          new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Identifier",
                            new RegistryItem(m_textId.getText())),
  	  new RegistryEntry("\\RVS\\Confman2\\ui\\SpeedDialButton\\"+m_name+"\\Addressbook",
                            new RegistryItem(m_textAddrBook.getText()))
	};
     ServerConnection.getInstance().m_registryAccess.setEntries(entries);
    }

    private SpeedDialEditWindow m_window;
    RegistryAccess reg;
    public String m_displayName;
    public String m_name;
    public String m_identifier;
    public String m_addressbook;   
    public CMediaList m_mediaList;

    JTextField  m_textName;
    JTextField  m_textId;
    JTextField  m_textAddrBook;
    JButton     m_okButton;
    JButton     m_cancelButton;
      
  }

  public SpeedDialEditWindow() {
    super("Confman Speed Dial Edit panel");

    JPanel right = new JPanel(new BorderLayout());
    JPanel rightup = new JPanel(new GridLayout(0,1));
    JButton okButton = new JButton("Ok");
    okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Hides the frame but keeps it and its panels for showing again; it saves nothing
               // itself.
               setVisible(false);
            }
          });
    rightup.add(okButton);

    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Releases the frame; values already written by a panel's Save stay in the
               // registry.
               dispose();
            }
          });
    rightup.add(cancelButton);
    right.add("North",rightup);
    getContentPane().add("East",right);

    m_tabbedPane = new JTabbedPane();
    getContentPane().add("Center",m_tabbedPane);

    // The name given here is both the tab title and the key segment the panel reads and writes.
    m_speedPanel1 = new SpeedDialEditPanel(this,"Button1");
    m_tabbedPane.addTab(m_speedPanel1.m_name,null,m_speedPanel1);
 
    m_speedPanel2 = new SpeedDialEditPanel(this,"Button2");
    m_tabbedPane.addTab(m_speedPanel2.m_name,null,m_speedPanel2);

    m_speedPanel3 = new SpeedDialEditPanel(this,"Button3");
    m_tabbedPane.addTab(m_speedPanel3.m_name,null,m_speedPanel3);

    m_speedPanel4 = new SpeedDialEditPanel(this,"Button4");
    m_tabbedPane.addTab(m_speedPanel4.m_name,null,m_speedPanel4);

    m_speedPanel5 = new SpeedDialEditPanel(this,"Button5");
    m_tabbedPane.addTab(m_speedPanel5.m_name,null,m_speedPanel5);
    m_speedPanel6 = new SpeedDialEditPanel(this,"Button6");
    m_tabbedPane.addTab(m_speedPanel6.m_name,null,m_speedPanel6);
    m_speedPanel7 = new SpeedDialEditPanel(this,"Button7");
    m_tabbedPane.addTab(m_speedPanel7.m_name,null,m_speedPanel7);
    m_speedPanel8 = new SpeedDialEditPanel(this,"Button8");
    m_tabbedPane.addTab(m_speedPanel8.m_name,null,m_speedPanel8);
    m_speedPanel9 = new SpeedDialEditPanel(this,"Button9");
    m_tabbedPane.addTab(m_speedPanel9.m_name,null,m_speedPanel9);
    m_speedPanel10 = new SpeedDialEditPanel(this,"Button10");
    m_tabbedPane.addTab(m_speedPanel10.m_name,null,m_speedPanel10);
  
    // Sizes the frame from the panels' preferred sizes before showing it, so constructing the
    // window also displays it.
    pack();
    setVisible(true);

  }

}
