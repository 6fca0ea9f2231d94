/*
 * Counts elapsed minutes on its own thread and shows them in a text field as hours and minutes,
 * rewriting the field once per minute after start is called.
 */
package unnamed;

import javax.swing.JTextField;

public class Timer extends Thread {
    int m_time;
    JTextField m_tf;
    
    public Timer(JTextField tf)
    {
        m_tf = tf;
        m_time = 0;
    }
    
    public void run()
    {
        while(true) {
            try {
                Thread.sleep(1000*60);
            } catch (InterruptedException e) {
                // ignore
            }
            m_time++;
            setText();
        }
    }

    void setText()
    {
        // Each part gets a leading zero below ten, so m_time 125 gives "02:05".
        String s = "";
        if (m_time/60 < 10) s = "0";
        s = s+(m_time/60);
        s = s+":";
        if (m_time%60 < 10) s = s+"0";
        s = s+(m_time%60);
        m_tf.setText(s);
    }
}
