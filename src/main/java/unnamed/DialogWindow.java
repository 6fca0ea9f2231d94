/*
 * Shows a small message dialog with OK and optional Cancel, and reports the choice both to a
 * DialogListener and through the return of show(). The constructor builds and packs the dialog,
 * show() displays it, and actionPerformed stores the choice in m_return, calls the listener and
 * disposes the dialog. show() returns the choice only for a modal dialog, because only then does
 * it block until actionPerformed has run.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogWindow implements ActionListener {
    JDialog m_dialog;
    JButton m_okButton, m_cancelButton;
    boolean m_return;
    DialogListener m_dialogListener;
  
    public DialogWindow(Frame owner, DialogListener dl, String title, String text, boolean enableCancel, boolean isModal) {        
        m_dialog = new JDialog(owner, title);
        m_dialogListener=dl;
        JPanel panel = new JPanel(new BorderLayout(4,4));
        JLabel label = new JLabel(text);
        JPanel buttons = new JPanel(new GridLayout(1,0));
                
        m_okButton = new JButton("OK");
        m_okButton.addActionListener(this);
        buttons.add(m_okButton);
        m_cancelButton = new JButton("Cancel");
        m_cancelButton.addActionListener(this);
        // The Cancel button gets its listener either way but is placed in the panel only when
        // enableCancel is set.
        if (enableCancel) buttons.add(m_cancelButton);
        panel.add("Center", label);
        panel.add("South", buttons);
        m_dialog.setModal(isModal);
        m_dialog.getContentPane().add(panel);
        m_dialog.pack();
    }

    public boolean show() {
        m_dialog.show();
        return m_return;
    }

    public void actionPerformed(ActionEvent e) {
        // Any command other than "OK" counts as cancel.
        if (e.getActionCommand().equals("OK")) // ok
        {   m_return=true;
            m_dialogListener.dialogOk();
        }
        else // cancel
        {   m_return=false;
            m_dialogListener.dialogCancel();
        }
        m_dialog.setModal(false);
        m_dialog.setVisible(false);
        m_dialog.dispose();
    }
}
