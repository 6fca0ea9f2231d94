package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class:           WizardFrame<br><br>
 * description:     Implementiert einen Wizard. Um einen Wizard zu erzeugen muss
 *                  man von WizardFrame ableiten und die Methode <code>validatePanels</code> 
 *                  überschreiben.<br><br>
 */
public class WizardFrame extends JFrame {
    WizardPanel wizardPanel = new WizardPanel(); 
    JLabel headLine;
    JPanel buttonPanel = new JPanel();
    /**
     * Bool, der angibt, ob der "Next"-Knopf am Wizardende zu "Finish" wird
     * (true) oder deaktiviert wird (false)
     */
    boolean setFinishButton = true;
    JButton pbprev = new JButton("<< Prev");
    JButton pbnext = new JButton("Next >>");
    JButton pbcancel = new JButton("Cancel");
    /**
     * Interne Liste der Listener
     */
    protected ActionListener m_al=null;
    
    /**
     * Erzeugt einen neuen Wizard
     * @param title Titel des Wizards
     */
    
    public WizardFrame(String title) {
        super(title);
        
        JPanel p = new JPanel(new BorderLayout());
        headLine = new JLabel(" ");
        p.add("Center",wizardPanel);
        
        headLine.setFont(new Font("SansSerif",Font.BOLD | Font.ITALIC, 16));
        
        composeButtonPanel();
        p.add("South",buttonPanel);
        p.add("North",headLine);
        getContentPane().add("Center",p);
    }
    /**
     * Setzen der Headline
     * @param headline Text der gesetzt wird
     */
    public void setHeadLine(String headline) {
      headLine.setText(headline);
    }
    /**
     * Hinzufuegen einer neuen Seite.
     * @param page Die neue Seite.
     * @param description Beschreibung der neuen Seite.
     */
    public void addPage(JPanel page,String description) {
        wizardPanel.addPage(page,description);
        // Headline and buttons follow the pages added so far.
        checkButtons();
    }
    /**
     * Erzeugen des Button-Panels
     * @return Das Panel
     */
         
    JPanel composeButtonPanel() {
        pbprev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizardPanel.prevPage();
                checkButtons();
                fireEvent(e);
            }
        });
        pbnext.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                if (wizardPanel.isLast()) {
                    // Only Finish on the last page validates. On -1 the frame closes and listeners
                    // get the event. Otherwise the wizard jumps to page n and no event is fired.
                    int n = validatePanels();
                    if (n==-1) { 
                        dispose();
                        fireEvent(e);
                    } else wizardPanel.switchToPage(n);
                } else {
                        // Listeners receive the button's own event, so the source tells them which
                        // button was pressed.
                        wizardPanel.nextPage();
                        fireEvent(e);
                }
                // Also runs after dispose, so headline and buttons still follow the current page.
                checkButtons();
           } 
        });
        pbcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                // Cancel notifies listeners before the frame is disposed.
                checkButtons();
                fireEvent(e);
                dispose();
           } 
        });
        buttonPanel.add(pbprev); 
        buttonPanel.add(pbnext);
        buttonPanel.add(pbcancel);
        // This runs before any page is added. With pages 0 and actpage 1, isFirst is true, isLast
        // is false and the headline is " ".
        checkButtons();
        return buttonPanel;
    }
    void checkButtons() {
        setHeadLine(wizardPanel.getDescription());
        // With setFinishButton true the Next button is never disabled; it only changes label. With
        // false it keeps its label and is disabled on the last page.
        if (wizardPanel.isLast()) { if (setFinishButton) pbnext.setText("Finish"); else pbnext.setEnabled(false); }
            else if (setFinishButton) pbnext.setText("Next >>"); else pbnext.setEnabled(true);
        if (wizardPanel.isFirst()) pbprev.setEnabled(false);
            else pbprev.setEnabled(true);
    }
    /**
     * Methode, die beim Fertigstellen auf der letzten Seite die Seiten prüft.<br><br>
     * ACHTUNG: Diese Routine muss überschrieben werden.<br><br>
     * @return Nummer der Seite, auf die gewechselt werden soll, oder -1, wenn alles gültig ist
     */
    protected int validatePanels() {
        // The default accepts every page, so Finish always closes the wizard.
        return -1;
    }
    
    /**
     * Hinzufügen eines ActionListeners, der dann ein ActionEvent erhält,
     * wenn einer der Buttons betätigt wurde.
     * @param actionListener Der ActionListener, der unser ActionEvent hören will
     */
    public void addActionListener(ActionListener actionListener) {
        // The multicaster chains listeners and accepts a null chain, so the first add needs no
        // special case.
        m_al = AWTEventMulticaster.add(m_al,actionListener);
    }
    /**
     * Entfernen des ActionListeners, der ActionEvents hätte empfangen wollen
     * @param actionListener Der ActionListener, der dann keine ActionEvents mehr empfängt
     */
    public void removeActionListener(ActionListener actionListener) {
        m_al = AWTEventMulticaster.remove(m_al,actionListener);
    }
    /**
     * Durchreichen des ActionEvents an m_al
     * @param e Das Event
     */
    protected void fireEvent(ActionEvent e) {
        // With no listeners, firing an event does nothing.
        if (m_al==null) return;
        m_al.actionPerformed(e);
    }
}
