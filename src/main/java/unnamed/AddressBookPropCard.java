/*
 * Draws a business-card view of an address from the live contents of the name, address, phone and
 * e-mail panes, plus a picture in the top right corner. The constructor loads a default picture
 * and blocks until it is in. paint re-reads every text field on each call. When the e-mail pane's
 * image URL changes, paint loads the new picture on a background thread that swaps m_Image and
 * repaints. All pictures go through getScaledImage to fit a 150 by 200 box.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

class AddressBookPropCard extends JComponent {
    AddressBookPropName     m_namePane;
    AddressBookPropAddress  m_addressPane;
    AddressBookPropPhone    m_phonePane;
    AddressBookPropEMail    m_mailPane;
    Image                   m_Image;
    final static String  m_defaultImageURL = "http://images.example/no_image.gif";
    final static int                   imageWidth = 150;
    final static int                   imageHeight = 200;
    MediaTracker            m_tracker;
    String                  m_ImageURL;

    /** construct name components from an address */
    AddressBookPropCard(AddressBookPropName    nPane,
                        AddressBookPropAddress aPane,
                        AddressBookPropPhone   pPane,
                        AddressBookPropEMail   mPane) {

        this.setSize(new Dimension(450,220));

        this.setBackground(Color.white);

        m_ImageURL = m_defaultImageURL;
        m_namePane = nPane;
        m_addressPane =  aPane;
        m_phonePane  =  pPane;
        m_mailPane   =  mPane;

        try {
            // Inside an applet the picture is fetched through the applet, otherwise through the
            // component's toolkit.
            if (ConfmanWindow.applet!=null)
                m_Image = ConfmanWindow.applet.getImage(new URL(m_ImageURL));
            else
                m_Image = getToolkit().getImage(new URL(m_ImageURL));

            m_Image = getScaledImage(m_Image);
            // The tracker is kept in m_tracker because paint later swaps images in it under the
            // same id 1.
            m_tracker = new MediaTracker( this );
            m_tracker.addImage(m_Image, 1);

            try {
                // waiting for image to be loaded
                m_tracker.waitForAll ();
            } catch ( InterruptedException ie ) {  };

        } catch ( MalformedURLException mue) {  }

    }

    public Dimension getPreferredSize () {
        return new Dimension (450,220);
    }

    /**
     * Scales to fit within imageWidth by imageHeight while keeping the aspect ratio: the smaller
     * ratio picks the side to fix, and the other side, given as -1, follows. A 300x300 image gives
     * 0.5 against 0.67, so the width becomes 150 and the result is 150x150. A 100x400 image gives
     * 1.5 against 0.5, so the height becomes 200 and the result is 50x200. ImageIcon is used only
     * to read the source size, since its constructor waits for the image to load.
     */
    Image getScaledImage(Image img) {
            ImageIcon icon = new ImageIcon(img);
            if (imageWidth/(double)icon.getIconWidth() <
                imageHeight/(double)icon.getIconHeight())
                return img.getScaledInstance(imageWidth, -1, Image.SCALE_SMOOTH);
            else
                return img.getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH);

    }

    public void paint(Graphics g) {
            super.paint(g);

            g.setColor(Color.black);
            g.drawRect(5,5,this.getSize().width-10,this.getSize().height-10);
            g.setFont(new Font("Helvetica", Font.BOLD | Font.ITALIC, 18));
            g.setColor(Color.blue.darker());
            g.drawString(m_namePane.m_firstname.getText()+" "+
                         m_namePane.m_lastname.getText(), 10, 40);
            g.setFont(new Font("Helvetica", Font.ITALIC, 12));
            g.drawString(m_namePane.m_title.getText(), 10, 60);
            g.setColor(Color.red.darker());
            g.drawString(m_namePane.m_organization.getText(), 10, 100);
            g.setColor(Color.black);
            // The address block starts at y 120 with 20 pixels per line: office lines if there are
            // any, else home lines, else city and country.
            if (m_addressPane.m_officeAdr.getText().length()!=0) {
                    StringTokenizer tokens = new StringTokenizer(m_addressPane.m_officeAdr.getText(), "\n");
                    int lineNo=120;
                    while (tokens.hasMoreTokens()) {
                            g.drawString(tokens.nextToken(), 10, lineNo);
                            lineNo+=20;
                    }
            } else
            if (m_addressPane.m_homeAdr.getText().length()!=0) {
                    StringTokenizer tokens = new StringTokenizer(m_addressPane.m_homeAdr.getText(), "\n");
                    int lineNo=120;
                    while (tokens.hasMoreTokens()) {
                            g.drawString(tokens.nextToken(), 10, lineNo);
                            lineNo+=20;
                    }
            } else {
                    g.drawString(m_addressPane.m_city.getText(), 10, 120);
                    g.drawString(m_addressPane.m_country.getText(), 10, 140);
            }

            g.setFont(new Font("Helvetica", Font.PLAIN, 10));
            // Only the first non-empty of office, home and mobile phone is shown; fax and e-mail
            // follow the same first-non-empty rule on their own rows at 187 and 204.
            if (m_phonePane.m_office.getText().length()!=0) {
                    g.drawString("Tel.: " +m_phonePane.m_office.getText()+ " (office)", 10, 170);
            } else
            if (m_phonePane.m_home.getText().length()!=0) {
                    g.drawString("Tel.: " +m_phonePane.m_home.getText()+" (home)", 10, 170);
            } else
            if (m_phonePane.m_mobile.getText().length()!=0) {
                    g.drawString("Tel.: " +m_phonePane.m_mobile.getText()+" (mobile)", 10, 170);
            }
            if (m_phonePane.m_officefax.getText().length()!=0) {
                    g.drawString("Fax: " +m_phonePane.m_officefax.getText()+" (office)", 10, 187);
            } else
            if (m_phonePane.m_homefax.getText().length()!=0) {
                    g.drawString("Fax: " +m_phonePane.m_homefax.getText()+" (home)", 10, 187);
            }
            if (m_mailPane.m_email.getText().length()!=0) {
                    g.drawString("EMail: " +m_mailPane.m_email.getText(), 10, 204);
            } else
            if (m_mailPane.m_homeemail.getText().length()!=0) {
                    g.drawString("EMail: " +m_mailPane.m_homeemail.getText(), 10, 204);
            }

            // The image is reloaded only when the URL field is non-empty and differs from the
            // current one. It loads on a thread of its own, which repaints the card when it is
            // done, so painting never waits for it.
            if ((m_mailPane.m_pictureurl.getText().length()>0) &&
                (!m_mailPane.m_pictureurl.getText().equals(m_ImageURL))) {
                    final String imageURL = m_mailPane.m_pictureurl.getText();
                    // m_ImageURL is set before the thread starts, so later paints see no change
                    // and do not start another load.
                    m_ImageURL = imageURL;
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Removing the old image leaves only the new one under id 1, so
                                // waitForAll waits just for it.
                                m_tracker.removeImage(m_Image);
                                // The card keeps drawing the old image until the new one is in.
                                Image image;
                                if (ConfmanWindow.applet!=null)
                                    image = ConfmanWindow.applet.getImage(new URL(imageURL));
                                else
                                    image = getToolkit().getImage(new URL(imageURL));

                                image = getScaledImage(image);

                                m_tracker.addImage(image, 1);
                                // A malformed URL or any other exception ends the thread before
                                // m_Image is replaced, so the old picture stays.
                                m_tracker.waitForAll();
                                m_Image = image;
                                repaint();
                            } catch (Exception e) {
                            }
                        }
                    }).start();
            }
            // With the preferred width of 450, x is 290, so a 150-wide picture ends at 440, inside
            // the border drawn at 445.
            int x=this.getSize().width-160;
            int y=10;
            g.drawImage(m_Image, x, y, this.getBackground(), this);
    }
}
