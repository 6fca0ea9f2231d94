package unnamed;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Page for session title, description and scope. Registered listeners are told which scope is
 * selected.
 */
public class PhoneWizard_Descr extends TablePropertyPane
{
	public PhoneWizard_Descr(String from)
	{
		// preset the session name
		m_title.setText("Call from " + from);
		m_description = MakeEntryMLW("Session description", 5);
		m_scopes = ServerConnection.getInstance().m_sessDirServer.getScopes();
		// get current names in to the array
		JLabel[] scopenames = new JLabel[m_scopes.length];
		// Labels follow the order of m_scopes, so a combo index maps directly into m_scopes.
		for (int i = 0; i < m_scopes.length; i++)
		{
			scopenames[i] = new JLabel(m_scopes[i].m_name);
		}
		// and add a static combobox so user can see the scopes
		m_scope = MakeComboBoxStatic("Session scope", scopenames.length, scopenames);

		m_scope.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					int ndx = m_scope.getSelectedIndex();
					if (ndx != -1)
					{
						SAP_Scope scope = m_scopes[ndx];
						// notify all scope listeners that the current scope has changed
						for (int i = 0; i < m_scopelisteners.size(); i++)
						{
							((ScopeListener)m_scopelisteners.elementAt(i)).scopeChanged(scope);
						}
					}
				}
			}
		});
	}

	/**
	 * A listener added after a selection is told the current scope at once, so it never misses an
	 * earlier choice.
	 */
	public void addScopeListener(ScopeListener sl)
	{
		m_scopelisteners.addElement(sl);
		// if user has already set some scope, notify this too
		int ndx = m_scope.getSelectedIndex();
		if (ndx != -1)
			sl.scopeChanged(m_scopes[ndx]);
	}

	/**
	 * Field initializers run before the constructor body, so m_title already exists when the
	 * constructor presets it.
	 */
	public JTextField m_title = MakeEntry("Session Name");
	public JTextPane m_description;
	public JComboBox m_scope;
	SAP_Scope[] m_scopes;
	Vector m_scopelisteners = new Vector();
};
