package unnamed;

import java.io.Serializable;

/**
 * Start and stop in NTP seconds, and the repeat interval, active duration and offsets in
 * seconds.
 */
public class SDP_time implements Serializable {
    public long m_startTime;
    public long m_stopTime;
    public long m_repeatInterval;
    public long m_activeDuration;
    public long[] m_offsetsFromStart = new long[0];
}
