/*
 * Core system stand-in: the session directory. Scopes come from the registry's tree
 * \RVS\Confman2\System\Scopes\region\scope\{SAPAddr, Port, BaseAddr, Netmask, TTL}. An announced
 * session is written as SDP text (RFC 4566) to standard output with the scope's SAP address and
 * kept; no SAP packet is sent.
 */
package core;

import java.util.Vector;

import unnamed.SAP_Scope;
import unnamed.SDPSessionDescription;
import unnamed.SDP_attr;
import unnamed.SDP_media;
import unnamed.SDP_time;

public class SessionDirectory {
    static final String SCOPES = "\\RVS\\Confman2\\System\\Scopes";
    Registry m_registry;
    public Vector m_announcements = new Vector();

    public SessionDirectory(Registry registry) {
        m_registry = registry;
    }

    /**
     * The scopes of DefaultScopeRegion, else of the first region.
     */
    public SAP_Scope[] getScopes() {
        String[] regions = m_registry.children(SCOPES);
        String region = m_registry.getItemString("\\RVS\\Confman2\\System\\DefaultScopeRegion");
        if (m_registry.children(SCOPES + "\\" + region).length == 0 && regions.length > 0)
            region = regions[0];
        String[] names = m_registry.children(SCOPES + "\\" + region);
        SAP_Scope[] scopes = new SAP_Scope[names.length];
        for (int i = 0; i < names.length; i++)
            scopes[i] = read(region, names[i]);
        return scopes;
    }

    /**
     * The scope of that name, looked for in the default region first; null when none has it.
     */
    public SAP_Scope getScope(String name) {
        SAP_Scope[] scopes = getScopes();
        for (int i = 0; i < scopes.length; i++)
            if (scopes[i].m_name.equals(name))
                return scopes[i];
        String[] regions = m_registry.children(SCOPES);
        for (int i = 0; i < regions.length; i++)
            if (m_registry.children(SCOPES + "\\" + regions[i] + "\\" + name).length > 0)
                return read(regions[i], name);
        return null;
    }

    SAP_Scope read(String region, String name) {
        String path = SCOPES + "\\" + region + "\\" + name + "\\";
        SAP_Scope scope = new SAP_Scope();
        scope.m_name = name;
        scope.m_sapAddress = m_registry.getItemString(path + "SAPAddr");
        scope.m_sapPort = m_registry.getItemInt(path + "Port");
        scope.m_baseAddress = m_registry.getItemString(path + "BaseAddr");
        scope.m_netmask = m_registry.getItemString(path + "Netmask");
        scope.m_ttl = m_registry.getItemInt(path + "TTL");
        return scope;
    }

    public void announce(SDPSessionDescription sdp, SAP_Scope scope) {
        String text = toText(sdp);
        String announcement = scope == null ? "Announcement without a scope:\n" + text
            : "Announcement on " + scope.m_name + " (SAP " + scope.m_sapAddress + "/" + scope.m_sapPort + "):\n" + text;
        m_announcements.addElement(announcement);
        System.out.print(announcement);
        System.out.flush();
    }

    static String toText(SDPSessionDescription sdp) {
        StringBuffer b = new StringBuffer();
        b.append("v=").append(sdp.m_protocolVersion).append("\n");
        b.append("o=").append(sdp.m_owner).append(' ').append(sdp.m_sessionNumber).append(' ').append(sdp.m_versionNumber)
            .append(' ').append(sdp.m_networkType).append(' ').append(sdp.m_addressType).append(' ').append(sdp.m_originatorAddress).append("\n");
        b.append("s=").append(sdp.m_name).append("\n");
        line(b, "i=", sdp.m_desc);
        line(b, "u=", sdp.m_uri);
        line(b, "e=", sdp.m_email);
        line(b, "p=", sdp.m_phone);
        for (int i = 0; sdp.m_times != null && i < sdp.m_times.length; i++) {
            SDP_time t = sdp.m_times[i];
            b.append("t=").append(t.m_startTime).append(' ').append(t.m_stopTime).append("\n");
            if (t.m_repeatInterval != 0) {
                b.append("r=").append(t.m_repeatInterval).append(' ').append(t.m_activeDuration);
                for (int j = 0; j < t.m_offsetsFromStart.length; j++)
                    b.append(' ').append(t.m_offsetsFromStart[j]);
                b.append("\n");
            }
        }
        if (sdp.m_key != null)
            line(b, "k=", sdp.m_key.m_key);
        attributes(b, sdp.m_attributes);
        for (int i = 0; sdp.m_media != null && i < sdp.m_media.length; i++) {
            SDP_media m = sdp.m_media[i];
            b.append("m=").append(m.m_media).append(' ').append(m.m_port);
            if (m.m_portCount > 1)
                b.append('/').append(m.m_portCount);
            b.append(' ').append(m.m_protocol);
            for (int j = 0; j < m.m_formats.length; j++)
                b.append(' ').append(m.m_formats[j]);
            b.append("\n");
            line(b, "i=", m.m_desc);
            if (m.m_address != null)
                b.append("c=").append(m.m_address.m_netType).append(' ').append(m.m_address.m_addressType).append(' ')
                    .append(m.m_address.m_address).append('/').append(m.m_address.m_ttl).append("\n");
            if (m.m_key != null)
                line(b, "k=", m.m_key.m_key);
            attributes(b, m.m_attributes);
        }
        return b.toString();
    }

    /**
     * A line for a value that is set; line breaks in it become blanks.
     */
    static void line(StringBuffer b, String type, String value) {
        if (value != null && value.length() > 0)
            b.append(type).append(value.replace('\r', ' ').replace('\n', ' ')).append("\n");
    }

    static void attributes(StringBuffer b, SDP_attr[] attributes) {
        for (int i = 0; attributes != null && i < attributes.length; i++)
            line(b, "a=", attributes[i].m_value == null ? attributes[i].m_name : attributes[i].m_name + ":" + attributes[i].m_value);
    }

    public void stopAllListeners() {
        System.out.println("SAP listeners stopped");
    }

    public void startAllListeners() {
        System.out.println("SAP listeners started, scopes: " + getScopes().length);
    }
}
