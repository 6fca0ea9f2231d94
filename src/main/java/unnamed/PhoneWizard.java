/*
 * Builds a wizard that either starts a new call or invites more people into a running conference,
 * depending on which constructor is used. Both constructors first read the user's settings and
 * media data from the registry, then add pages and register a Finish listener. That listener
 * records the chosen addresses in a last-called history and passes them to makeCall. makeCall
 * turns the address cards into a member list with a tool state per medium and hands the work to a
 * background thread: CallThread creates and starts a new conference, while JoinThread asks an
 * existing one to let a member join. Whether m_conference is null selects the mode throughout.
 */
package unnamed;

import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class PhoneWizard extends WizardFrame
{
	public PhoneWizard()
	{
 		super("Phone Wizard");

		// Must run before the pages are built, since the speed dial, description and media pages
		// take m_mediaData and m_mailaddress from it.
		doCommonInit();
		// add the panels to the wizard
		addPage(new PhoneWizard_SpeedDial(this, m_mediaData), "Speed dial buttons");
		addPage(m_phoneAddress = new PhoneWizard_Address(), "Select persons from address book");
		addPage(m_descrPanel = new PhoneWizard_Descr(m_mailaddress),"Session description and scope");
		m_mediaPanel = new PhoneWizard_Media(m_mediaData);
		// Registering after the media page exists lets the description page push its currently
		// selected scope into it at once, and every later change too.
		m_descrPanel.addScopeListener(m_mediaPanel);
		addPage(m_mediaPanel,"Media definition");
		setHeadLine("Select a person to call");

		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getActionCommand().equals("Finish"))
				{
					// The array holds the same objects as m_addresses, so the lastCalled property
					// added and the confman2hasspeeddial property removed by saveNewAddresses are
					// also present on the cards passed to makeCall.
					CAddress[] adr = new CAddress[m_phoneAddress.m_addresses.size()];
					m_phoneAddress.m_addresses.copyInto(adr);
					m_lastCalled.saveNewAddresses(adr);

					// Rebuilt here rather than at start-up so it reflects the media defined on the
					// last page at the moment Finish is pressed.
					m_mediaList = makeMediaList();
					makeCall(m_phoneAddress.m_addresses, m_descrPanel.m_title.getText(), m_descrPanel.m_description.getText(), m_mediaList);
				}
			}
		});
		pack();
		show();
	}
	public PhoneWizard(ConferenceWindow w)
	{
 		super("Phone Wizard");

		// this one is slightly different
		m_confWindow = w;
		// A non-null m_conference switches makeCall to inviting into this conference, so the
		// description and media pages are left out and makeCall receives null for title,
		// description and media list.
		m_conference = w.m_conference;
		doCommonInit();
		// add the panels to the wizard
		addPage(new PhoneWizard_SpeedDial(this, m_mediaData), "Speed dial buttons");
		addPage(m_phoneAddress = new PhoneWizard_Address(), "Select persons from address book");
		setHeadLine("Select a person to invite to your conference");

		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getActionCommand().equals("Finish"))
				{
					CAddress[] adr = new CAddress[m_phoneAddress.m_addresses.size()];
					m_phoneAddress.m_addresses.copyInto(adr);
					m_lastCalled.saveNewAddresses(adr);
					makeCall(m_phoneAddress.m_addresses,null, null, null);
				}
			}
		});
		pack();
		show();
	}
	private void doCommonInit()
	{
		// get the data from registry
		RegistryAccess registry = ServerConnection.getInstance().m_registryAccess;
		m_mailaddress = registry.getItemString("\\RVS\\Confman2\\User\\MailAddress");
		m_sipaddress = registry.getItemString("\\RVS\\Confman2\\User\\SipAddress");
		// An empty SIP address falls back to the mail address.
		if (m_sipaddress.length() == 0) m_sipaddress = m_mailaddress;
		m_firstname = registry.getItemString("\\RVS\\Confman2\\User\\FirstName");
		m_lastname = registry.getItemString("\\RVS\\Confman2\\User\\LastName");
		m_confman1Port = registry.getItemInt("\\RVS\\Confman2\\User\\Confman1Port");

		m_mediaData = ServerConnection.getInstance().m_mediaRegistry.getMedias(true);

		m_memberList = new CMemberList();
		m_mediaList = new CMediaList();

		// this one takes care of the last called components
		m_lastCalled = new LastCalled();
	}

	/**
	 * Converts each CAddress in v, in order, into a CMember. The identifier is the mail property,
	 * else the card name, else "Unnamed"; a missing sn or givenname gives an empty name. Each
	 * newline-separated line of confman1hosts becomes a confman1 address split at ':', and a sip
	 * property adds one SIP address after them.
	 */
	CMemberList makeMemberList(Vector v)
	{
		CMemberList memberlist = new CMemberList();
		// first loop to collect other members
		for (int i = 0; i < v.size(); i++)
		{
			CMember m = new CMember();

			// get some data
			CAddress adr = (CAddress)v.elementAt(i);
			StringProperty p = (StringProperty)IProperty.find(adr.getProperties(), "mail");
			if (p != null)
			{
				m.m_identifier = p.getValue();
			}
			else
			{
				m.m_identifier = adr.getName();
				// if even now we do not have a name - shit !!
				if (m.m_identifier == null || m.m_identifier.length() == 0)
				{
					m.m_identifier = "Unnamed";
				}
			}
			p = (StringProperty)IProperty.find(adr.getProperties(), "sn");
			if (p != null)
			{
				m.m_lastName = p.getValue();
			}
			else
			{
				m.m_lastName = new String();
			}
			p = (StringProperty)IProperty.find(adr.getProperties(), "givenname");
			if (p != null)
			{
				m.m_firstName = p.getValue();
			}
			else
			{
				m.m_firstName = new String();
			}

			// collect confman1 addresses
			p = (StringProperty)IProperty.find(adr.getProperties(), "confman1hosts");
			if (p != null)
			{
				StringTokenizer st = new StringTokenizer(p.getValue(), "\n");
				String host;
				while(st.hasMoreTokens())
				{
					host = st.nextToken();
					StringTokenizer addrtoken = new StringTokenizer(host, ":");
					CConfman1Address address = new CConfman1Address();
					// For a property value "hostA:4000\nhostB" this yields two addresses: hostA
					// with port 4000, and hostB whose port is never assigned here.
					address.m_host = addrtoken.nextToken();
					if (addrtoken.hasMoreTokens())
					{
						try
						{
							address.m_port = Integer.parseInt(addrtoken.nextToken());
						}
						catch(Exception e)
						{
							// A port that is not a number becomes 0 instead of aborting the whole
							// member list.
							address.m_port = 0;
						}
					}
					m.m_confAddress.addElement(address);
				}
			}
			// collect sip addresses
			p = (StringProperty)IProperty.find(adr.getProperties(), "sip");
			if (p != null)
			{
				CSIP_ConferenceAddress address = new CSIP_ConferenceAddress();
				address.m_url = p.getValue();
				m.m_confAddress.addElement(address);
			}

			memberlist.m_memberList.addElement(m);
		}
		return memberlist;
	}


	/**
	 * Maps each SDP media description from the media page to a CMedia; only the first format
	 * string of each description is kept, and arguments are always empty.
	 */
	CMediaList makeMediaList()
	{
		SDP_media[] media = m_mediaPanel.getMediaDescriptions();
		CMediaList medialist = new CMediaList();
		for (int i = 0; i < media.length; i++)
		{
			ConfmanWindow.getInstance().log(1, "Adding media " + i);
			CMedia md = new CMedia();
			md.m_media = media[i].m_media;
			md.m_protocol = media[i].m_protocol;
			md.m_format = media[i].getFormatString(0);
			md.m_confAddress = media[i].m_address.m_address;
			md.m_confPort = media[i].m_port;
			md.m_confTTL = media[i].m_address.m_ttl;
			md.m_arguments = "";
			medialist.m_mediaList.addElement(md);
		}
		return medialist;
	}
	/**
	 * Returns -1 when both checks pass, otherwise a distinct code after showing an error dialog.
	 * The media check is skipped when there is no media page, as with the conference constructor.
	 */
	protected int validatePanels()
	{
 		// verify that we have one participant at least
		if (m_phoneAddress.m_addresses.size() == 0)
		{
			JOptionPane.showMessageDialog(this, "You need at least one participant.",
				"Error", JOptionPane.ERROR_MESSAGE);
			return 2;
		}
		if (m_mediaPanel != null && m_mediaPanel.m_medias.size() == 0)
		{
			JOptionPane.showMessageDialog(this, "You need at least one medium.",
				"Error", JOptionPane.ERROR_MESSAGE);
			return 4;
		}

		return -1;
	}
	/**
	 * For a new call, the local user is inserted first with two contact addresses; for an existing
	 * conference, its own media list replaces the mediaList argument. Then every member gets one
	 * MemberTools entry per medium, all with state 1, and the call or the invitations run on new
	 * threads so the caller is not blocked.
	 */
	public void makeCall(Vector members, String confTitle, String confDescr, CMediaList mediaList)
	{
		// first get the members
		CMemberList cmember = makeMemberList(members);

		if (m_conference == null)
		{
			// insert me to member list
			CMember me = new CMember();
			me.m_thatsMe = true;
			me.m_identifier = m_mailaddress;
			me.m_firstName = m_firstname;
			me.m_lastName = m_lastname;
			CConfman1Address ca = new CConfman1Address();
			// The local confman1 address gets priority 1, and the SIP address below gets priority
			// 3.
			ca.setPriority(1);
			try
				{
					// If the local host cannot be resolved, the exception is swallowed and m_host
					// keeps whatever value CConfman1Address gives it.
					ca.m_host = InetAddress.getLocalHost().getHostAddress();
				}
				catch (UnknownHostException e) {};
			ca.m_port = m_confman1Port;
			me.m_confAddress.addElement(ca);
			CSIP_ConferenceAddress sipca = new CSIP_ConferenceAddress();
			sipca.setPriority(3);
			sipca.m_url = m_sipaddress;
			me.m_confAddress.addElement(sipca);
			// Index 0 puts the local user ahead of all callees.
			cmember.m_memberList.insertElementAt(me, 0);
		}
		else
		{
			// This is why the conference constructor may pass null for mediaList.
			mediaList = m_conference.getMediaList();
		}

		// then tool state for each member
		for (int i = 0; i < cmember.m_memberList.size(); i++)
		{
			CMember member = (CMember)cmember.m_memberList.elementAt(i);
			member.m_toolStateList = new Vector();
			for (int x = 0; x < mediaList.m_mediaList.size(); x++)
			{
				MemberTools mt = new MemberTools();
				mt.media = (CMedia)mediaList.m_mediaList.elementAt(x);
				mt.state = 1;
				member.m_toolStateList.addElement(mt);
			}
		}

		// now do the call
		if (m_conference == null)
		{
			// launch a thread to create and make the call
			// but create in another thread not to freeze up the client
			(new Thread(new CallThread(cmember, mediaList,
												 confTitle,
												 confDescr))).start();
		}
		else
		{
			// launch another thread to invite each selecetd member
			for (int i = 0; i < cmember.m_memberList.size(); i++)
			{
				// Each invitee gets its own JoinThread, so one slow join does not hold up the
				// others.
				CMember member = (CMember)cmember.m_memberList.elementAt(i);
				// show the member in the conference window's member table
				if (m_confWindow != null)
					 m_confWindow.m_memberTable.addMember(member);
				(new Thread(new JoinThread(member,
					 m_conference))).start();
			}
		}
	}
	/**
	 * Invites one member into an existing conference and shows a status line while memberJoin
	 * runs.
	 */
	public class JoinThread implements Runnable
	{
		CMember m_member;
		Conference m_conference;
		public JoinThread(CMember member, Conference conference)
		{
			m_member = member;
			m_conference = conference;
		}
		public void run()
		{
			ConfmanWindow.getInstance().setStatus(
				"Inviting " + m_member.m_firstName + " " + m_member.m_lastName);

			m_conference.memberJoin(m_member);
			ConfmanWindow.getInstance().unsetStatus();
		}
	}
	/**
	 * Creates a conference from the prepared member and media lists, stores the title and
	 * description on it, attaches a new ConferenceWindow as its user client, starts the call and
	 * then shows the window.
	 */
	public class CallThread implements Runnable
	{
		CMemberList m_memberList;
		CMediaList m_mediaList;
		String m_title;
		String m_description;

		public CallThread(CMemberList mlist, CMediaList medias, String title, String descr)
		{
			m_memberList = mlist;
			m_mediaList = medias;
			m_title = title;
			m_description = descr;
		}
		public void run()
		{

			if (ServerConnection.getInstance().m_control != null)
			{
				ConfmanWindow.getInstance().setStatus("Calling...");

				Conference conf = ServerConnection.getInstance().m_control.create(
											m_memberList,
											m_mediaList);
				// A failed create shows no window, but the status is still cleared below.
				if (conf != null)
				{
					conf.setParameter("title", m_title);
					conf.setParameter("description", m_description);
					ConferenceWindow w = new ConferenceWindow(conf, m_title,
						ServerConnection.getInstance().m_dispatcher);
					conf.registerUserClient(w);
					conf.call();
					w.setVisible(true);
				}
				ConfmanWindow.getInstance().unsetStatus();
			}
			else
			{
				ConfmanWindow.getInstance().log(100, "PhoneWizard: Cannot contact conference control in core system!!");
			}
		}
	}
	/**
	 * Keeps a history of called addresses in a directory service named by the LastCalled registry
	 * item. Each entry carries an integer lastCalled property that increases with every save, and
	 * the list is trimmed to m_maxLastCalledEntries. When the registry item is empty or login
	 * fails, m_dirservice stays null and saving does nothing.
	 */
	public class LastCalled
	{
		DirectoryService m_dirservice = null;
		SortableAddressList m_lastCalled;
		int m_maximumId;
		int m_maxLastCalledEntries;
		public LastCalled()
		{
			RegistryAccess registry = ServerConnection.getInstance().m_registryAccess;
			String id = registry.getItemString("\\RVS\\Confman2\\User\\LastCalled");
			m_maxLastCalledEntries = registry.getItemInt("\\RVS\\Confman2\\User\\MaxLastCalledEntries");
			// A missing or zero registry value means a default of 10 entries.
			if (m_maxLastCalledEntries == 0) m_maxLastCalledEntries = 10;
			if (id.length() > 0)
			{
				DirectoryServiceGate dsg = ServerConnection.getInstance().m_adrBookServer.getService(id);
				// if not found
				if (dsg == null)
				{
					// we have to create the service
					CDSProperties dsProperties = new CDSProperties();
					// When the service is not yet known, it is registered as an address book
					// stored in last-called.adb under the user's home directory, then looked up
					// again.
					StringProperty dsp = new StringProperty();
					dsp.setName("DSTYPE"); dsp.setValue("ADR");
					dsProperties.getProperties().addElement(dsp);
					//
					dsp = new StringProperty();
					dsp.setName("DSNAME"); dsp.setValue(id);
					dsProperties.getProperties().addElement(dsp);
					//
					dsp = new StringProperty();
					dsp.setName("DSADRFILE");
					// Windows keeps the file directly in the home directory; other systems use a
					// confman subdirectory.
					if (System.getProperties().getProperty("os.name").regionMatches(0, "Windows", 0, 7))
						dsp.setValue(System.getProperties().getProperty("user.home") + "\\last-called.adb");
					else
						dsp.setValue(System.getProperties().getProperty("user.home") + "/confman/last-called.adb");
					dsProperties.getProperties().addElement(dsp);
					//
					if (ServerConnection.getInstance().m_adrBookServer.registerService(dsProperties))
					{
						// find it now
						dsg = ServerConnection.getInstance().m_adrBookServer.getService(id);
					}
				}

				// if service was found or just created
				if (dsg != null)
				{
					m_dirservice = dsg.login("", "");
					if (m_dirservice != null)
					{
						// when we are login in, we get all lastCalled addresses immediately
						CAddress adr = new CAddress();
						// A card holding only an empty lastCalled property serves as the lookup
						// template.
						IProperty p = new StringProperty();
						p.setName("lastCalled");
						adr.getProperties().addElement(p);
						m_lastCalled = new SortableAddressList(m_dirservice.lookupAddress(adr));
						// sort all addresses according to lastcalled
						if (m_lastCalled.size() > 0)
						{
							// Ascending order puts the highest lastCalled value last, and that
							// value becomes m_maximumId; with an empty history it stays 0, so the
							// first saved address gets 1.
							m_lastCalled.sort(SortableAddressList.SORT_LASTCALLED, true);
							// get the maximum last called id
							m_maximumId = ((IntProperty)IProperty.find(
									 m_lastCalled.elementAt(m_lastCalled.size()-1).getProperties()
									, "lastCalled")).getValue();
						}
					}
				}
			}
		}
		/**
		 * Rewrites the whole history. All stored entries are deleted from the service, the new
		 * addresses get fresh lastCalled numbers and are merged in, and the list is trimmed. Every
		 * remaining entry is then registered again before saving.
		 */
		public void saveNewAddresses(CAddress[] addresses)
		{
			if (addresses == null || m_dirservice == null)
				return;

			// first loop to delete older addresses ...
			for (int y = 0; y < m_lastCalled.size(); y++)
			{
				m_dirservice.deleteAddress(m_lastCalled.elementAt(y));
			}

			// remove addresses from lastcalled also found in the new addresses
			int x;
			for (int i = 0; i < addresses.length; i++)
			{
				for (x = 0; x < m_lastCalled.size(); x++)
				{
					// A match is removed so a re-called address appears only once; setting x to
					// the size ends the inner loop after the first match.
					if (addresses[i].equals(m_lastCalled.elementAt(x)))
					{
						m_lastCalled.delElements(x, x);
						x = m_lastCalled.size();
					}
				}
				// remove any older lastCalled value (a card taken from this history has one)
				IProperty oldCalled = IProperty.find(addresses[i].getProperties(), "lastCalled");
				if (oldCalled != null)
					addresses[i].getProperties().removeElement(oldCalled);
				// add lastCalled = maximumID
				IntProperty p = new IntProperty();
				p.setName("lastCalled");
				// Numbers follow the array order: with m_maximumId at 7, three addresses get 8, 9
				// and 10.
				p.setValue(++m_maximumId);
				addresses[i].getProperties().addElement(p);

				// remove any confman2hasspeeddial value if exists (not to mark it twice)
				IProperty speedDial = IProperty.find(addresses[i].getProperties(), "confman2hasspeeddial");
				if (speedDial != null)
					addresses[i].getProperties().removeElement(speedDial);
			}
			// add new to lastcalled invisible database
			m_lastCalled.addElements(addresses);
			// sort all addresses according to lastcalled, oldest first
			m_lastCalled.sort(SortableAddressList.SORT_LASTCALLED, true);
			// drop the oldest entries beyond the maximum count
			if (m_lastCalled.size() > m_maxLastCalledEntries)
			{
				// After the ascending sort the oldest entries sit at the front, so the deletion
				// starts at index 0.
				m_lastCalled.delElements(0, m_lastCalled.size() - m_maxLastCalledEntries - 1);
			}
			for (int z = 0; z < m_lastCalled.size(); z++)
			{
				m_dirservice.registerAddress(m_lastCalled.elementAt(z));
			}
			// save the invisible database
			m_dirservice.save();
		}
	}


	public String m_mailaddress;
	public String m_sipaddress;
	public String m_firstname;
	public String m_lastname;
	public int m_confman1Port;

	PhoneWizard_Media m_mediaPanel; // media definition
	PhoneWizard_Address m_phoneAddress; // the selected callees
	PhoneWizard_Descr m_descrPanel; // title/description/scope
	CMemberList m_memberList;
	CMediaList m_mediaList;
	MediaData[] m_mediaData;
	LastCalled m_lastCalled;
	//
	ConferenceWindow m_confWindow;
	Conference m_conference;
};
