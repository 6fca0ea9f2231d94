package unnamed;

import javax.swing.JPanel;

import java.awt.CardLayout;
import java.util.Vector;

    /**
     * Holds wizard pages in a card layout named "Page 1", "Page 2" and so on in add order, and
     * tracks the shown page as a 1-based index beside a parallel list of descriptions.
     */
    public class WizardPanel extends JPanel
    {
        int pages;
        int actpage;
        Vector description = new Vector();
        public WizardPanel() {
            super();
            setLayout(new CardLayout());
            pages=0;
            actpage=1;
        }
        public void addPage(JPanel p,String d) {
            pages++;
            add(p,"Page " + pages);
            description.addElement(d);
        }
        public void nextPage() {
          // Stepping only inside the bounds keeps actpage matching the card CardLayout shows,
          // since CardLayout's next and previous would wrap around.
          if (actpage==pages) return;
          ((CardLayout)getLayout()).next(this);
          actpage++;
        }
        public void prevPage() {
          if (actpage==1) return;
          ((CardLayout)getLayout()).previous(this);
          actpage--;
        }
        public void switchToPage(int n) {
          if (n>pages) return;
          actpage=n;
          ((CardLayout)getLayout()).show(this,"Page " + n);
        }
        public int getNumPages() {
          return pages;
        }
        public int getActPage() {
          return actpage;
        }
        public boolean isFirst() {
          if (actpage==1) return true;
          return false;
        }
        public boolean isLast() {
          if (actpage==pages) return true;
          return false;
        }
        public String getDescription() {
         // Before any page is added, actpage (1) exceeds pages (0), so a blank is returned instead
         // of indexing the empty list.
         if (actpage>pages) return " ";
         else return (String)description.elementAt(actpage-1);
        }     
    }
