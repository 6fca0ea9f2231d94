/*
 * Frame for editing local address books around one AddressBookPanel, with File, Edit and View
 * menus and New, Delete and Close buttons. Cut and Copy only record the panel's selected addresses
 * in m_clip, and Cut also records the selected service in m_cutSource. Paste adds m_clip through
 * the panel and, after a Cut, then deletes the same cards from that recorded service. Close only
 * hides the frame, so showMe can show it again.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/** a panel that is used to edit the local address books
 */
public class AddressBookEditWindow extends JFrame implements AddressListener
{
		/** a visual panel to show an address book */
		AddressBookPanel m_adrPanel;

		ImageIcon m_picture;

		/** source of cut address cards see edit>{cut,copy, paste} */
		DirectoryServiceGate m_cutSource;

		/** cut address cards or copied ones	  */
		CAddress [] m_clip;

		////////////////////////////////////////////////////////////////////////////
		//
		public AddressBookEditWindow ( String name )
		{
			super ( name );

			JMenuBar menubar = new JMenuBar ( );

			setJMenuBar ( menubar );
			JMenu tmpmenuf = new JMenu ( "File" );
			JMenuItem tmpmi = new JMenuItem ( "Print" );

			tmpmenuf.add ( tmpmi );
			tmpmi.setEnabled ( false );
			tmpmenuf.add ( new JSeparator ( ) );
			JMenuItem closeItem = new JMenuItem ( "Close" );

			closeItem.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						setVisible ( false );
					}
				});
			tmpmenuf.add ( closeItem );
			menubar.add ( tmpmenuf );
			getContentPane ( ).setLayout ( new BorderLayout ( ) );

			// The panel must exist before the View menu is built further down, because makeMenu is
			// called on it.
			m_adrPanel = new AddressBookPanel ( 15, true );
			getContentPane ( ).add ( "Center", m_adrPanel );

			JMenu tmpmene = new JMenu ( "Edit" );

			tmpmi = new JMenuItem ( "Cut" );
			tmpmi.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_X, Event.CTRL_MASK ) );
			tmpmi.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						// Nothing is removed here; the cards leave their service only when a later
						// Paste succeeds.
						m_cutSource = m_adrPanel.getSelectedService ( );
						m_clip = m_adrPanel.getSelectedAddresses ( );
					}
				});

			tmpmene.add ( tmpmi );

			tmpmi = new JMenuItem ( "Copy" );
			tmpmi.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_C, Event.CTRL_MASK ) );
			tmpmi.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						m_cutSource = null;		// no deletion
						m_clip = m_adrPanel.getSelectedAddresses ( );
					}
				});

			tmpmene.add ( tmpmi );

			tmpmi = new JMenuItem ( "Paste" );
			tmpmi.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_V, Event.CTRL_MASK ) );
			tmpmi.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						// Deletion runs only after addAddresses reports success, so a failed paste
						// never loses the cut cards; clearing m_cutSource afterwards keeps m_clip,
						// so further pastes act as copies.
						if ( m_adrPanel.addAddresses ( m_clip ) )
						{
							// only delete if successful
							if ( m_cutSource != null )
							{
								// then was cut
								if ( m_adrPanel.delAddresses ( m_clip, m_cutSource ) )
								{
									// does what cut is supposed to do
									m_cutSource = null;
								}
							}
						}
					}
				});
			tmpmene.add ( tmpmi );

			menubar.add ( tmpmene );


			tmpmenuf = new JMenu ( "View" );
			m_adrPanel.makeMenu ( tmpmenuf ); // view menu expects gadgets to be declared
			menubar.add ( tmpmenuf );

			// global buttons below the address book
			JPanel smalls = new JPanel ( );
			JButton newbut = new JButton ( "New" );

			smalls.add ( newbut );
			newbut.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						CAddress tmpaddr = new CAddress ( );
						tmpaddr.setName ( "Unnamed" );
						// The new card is not added to any book here; this window is handed to the
						// property view, and addressChanged below is where a changed card gets
						// added.
						new AddressPropertyView ( AddressBookEditWindow.this, tmpaddr, 2 );
					}
				});
			JButton delbut = new JButton ( "Delete" );

			delbut.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						// from selected service, else show error
						DirectoryServiceGate tmpgate = m_adrPanel.getSelectedService ( );

						// Deleting needs a target service, so without a selection the user gets an
						// error dialog and nothing changes.
						if ( tmpgate == null )
						{
							JOptionPane.showMessageDialog ( AddressBookEditWindow.this, "No directory selected", "Error", JOptionPane.ERROR_MESSAGE );
							return;
						}

						CAddress [] adrs = m_adrPanel.getSelectedAddresses ( );

						if ( adrs != null )
						{
							m_adrPanel.delAddresses ( adrs, tmpgate );
						}
					}
				});

			smalls.add ( delbut );

			JButton closebut = new JButton ( "Close" );

			closebut.addActionListener ( new ActionListener ( )
				{
					public void actionPerformed ( ActionEvent e )
					{
						setVisible ( false );
					}
				});
			smalls.add ( closebut );
			getContentPane ( ).add ( "South", smalls );

			// pack runs last so the frame is sized from everything added above it.
			pack ( );

		}

		/** called by property pane of an address to indicate that an address has changed */
		public void addressChanged ( CAddress address )
		{
			// A null address is ignored; otherwise the single card is wrapped in a one-element
			// array because the panel adds addresses in batches.
			if ( address != null )
			{
				CAddress [] rgadr = new CAddress[]
					{
						address
					};

				m_adrPanel.addAddresses ( rgadr );
			}
		}

		/**
		 * showme
		 */
		public void showMe()
		{
			// The panel is prepared before the frame becomes visible.
			m_adrPanel.showMe();
			setVisible(true);
		}

}

 //eof
