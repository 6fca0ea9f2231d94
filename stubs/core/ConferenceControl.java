/*
 * Core system stand-in: conference control. Members are invited at their Confman1 address: the
 * other core's "Confman1" object, served on that core's User\Confman1Port, which asks its own
 * user (CC_UserClient.incomingCall) and answers. SIP is not served, so a member reachable only
 * by SIP is unreachable. No media tool is run: joining logs each tool's command line.
 */
package core;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;
import unnamed.CConfman1Address;
import unnamed.CMedia;
import unnamed.CMediaList;
import unnamed.CMember;
import unnamed.CMemberList;
import unnamed.MediaData;
import unnamed.MemberTools;

public class ConferenceControl {
    RoiConnectionDispatcher m_dispatcher;
    MediaRegistryServer m_medias;
    RoiTcpObjectRef m_userClient;
    int m_conferences;

    public ConferenceControl(RoiConnectionDispatcher dispatcher, MediaRegistryServer medias) {
        m_dispatcher = dispatcher;
        m_medias = medias;
    }

    public void addUserClient(RoiTcpObjectRef userClient) {
        m_userClient = userClient;
    }

    /**
     * A new conference, which this user has joined.
     */
    public RoiTcpObjectRef create(CMemberList members, CMediaList medias) throws IOException {
        ConferenceServer conference = new ConferenceServer(members, medias);
        for (int i = 0; i < members.m_memberList.size(); i++) {
            CMember member = (CMember)members.m_memberList.elementAt(i);
            if (member.m_thatsMe)
                join(member, medias);
        }
        return register(conference);
    }

    synchronized RoiTcpObjectRef register(ConferenceServer conference) throws IOException {
        String name = "Conference" + ++m_conferences;
        m_dispatcher.register(conference, name);
        return m_dispatcher.getReference(name);
    }

    /**
     * Sets the member's tools to joined and logs the command line of each.
     */
    void join(CMember member, CMediaList medias) {
        setState(member, 2);
        MediaData[] tools = m_medias.getMedias(true);
        for (int i = 0; i < medias.m_mediaList.size(); i++) {
            CMedia media = (CMedia)medias.m_mediaList.elementAt(i);
            MediaData tool = null;
            for (int j = 0; j < tools.length; j++)
                if (tools[j].m_format.equals(media.m_format) && (tool == null || tools[j].m_prio > tool.m_prio))
                    tool = tools[j];
            if (tool == null)
                System.out.println("No tool for " + media.m_media + " " + media.m_format);
            else
                System.out.println("Starting " + tool.m_tool + " " + tool.m_flags + " "
                    + media.m_confAddress + "/" + media.m_confPort + "/" + media.m_confTTL);
        }
    }

    static void setState(CMember member, int state) {
        for (int i = 0; i < member.m_toolStateList.size(); i++)
            ((MemberTools)member.m_toolStateList.elementAt(i)).state = state;
    }

    /**
     * Served as "Confman1": another core invites this user. The conference is copied here, with
     * the callee as this user, and this user's client is asked.
     */
    public class Confman1 {
        public boolean invite(String title, CMember caller, CMember callee, CMemberList members, CMediaList medias)
            throws IOException {
            if (m_userClient == null)
                return false;
            CMember me = null;
            for (int i = 0; i < members.m_memberList.size(); i++) {
                CMember member = (CMember)members.m_memberList.elementAt(i);
                member.m_thatsMe = member.m_identifier.equals(callee.m_identifier);
                if (member.m_thatsMe)
                    me = member;
            }
            ConferenceServer conference = new ConferenceServer(members, medias);
            conference.setParameter("title", title);
            boolean accepted = Boolean.TRUE.equals(
                m_dispatcher.call(m_userClient, "incomingCall", new Object[]{register(conference), title, caller}));
            if (accepted && me != null) {
                join(me, medias);
                conference.report(me);
            }
            return accepted;
        }
    }

    /**
     * A conference: its members, medias, parameters and registered clients.
     */
    public class ConferenceServer {
        CMemberList m_members;
        CMediaList m_medias;
        Hashtable m_parameters = new Hashtable();
        Vector m_clients = new Vector();

        ConferenceServer(CMemberList members, CMediaList medias) {
            m_members = members;
            m_medias = medias;
        }

        public void setParameter(String name, String value) {
            m_parameters.put(name, String.valueOf(value));
        }

        /**
         * The client is told of every current member at once.
         */
        public void registerUserClient(RoiTcpObjectRef client) {
            m_clients.addElement(client);
            for (int i = 0; i < m_members.m_memberList.size(); i++)
                tell(client, (CMember)m_members.m_memberList.elementAt(i));
        }

        /**
         * Invites every other member on a thread of its own and returns at once; the answers
         * reach the clients through memberChanged.
         */
        public void call() {
            for (int i = 0; i < m_members.m_memberList.size(); i++) {
                final CMember member = (CMember)m_members.m_memberList.elementAt(i);
                if (!member.m_thatsMe)
                    new Thread(() -> invite(member)).start();
            }
        }

        public void memberJoin(CMember member) {
            m_members.m_memberList.addElement(member);
            invite(member);
        }

        public CMediaList getMediaList() {
            return m_medias;
        }

        /**
         * Tries the member's Confman1 addresses in turn; refused or unreachable, its tools go to
         * state 0.
         */
        void invite(CMember member) {
            boolean accepted = false;
            CMember me = null;
            for (int i = 0; i < m_members.m_memberList.size(); i++)
                if (((CMember)m_members.m_memberList.elementAt(i)).m_thatsMe)
                    me = (CMember)m_members.m_memberList.elementAt(i);
            for (int i = 0; i < member.m_confAddress.size(); i++) {
                if (!(member.m_confAddress.elementAt(i) instanceof CConfman1Address))
                    continue;
                CConfman1Address address = (CConfman1Address)member.m_confAddress.elementAt(i);
                try {
                    RoiTcpObjectRef confman1 = new RoiTcpObjectRef(address.m_host,
                        address.m_port == 0 ? 5100 : address.m_port, "Confman1", 0L);
                    accepted = Boolean.TRUE.equals(m_dispatcher.call(confman1, "invite", new Object[]{
                        m_parameters.get("title"), me, member, m_members, m_medias}));
                    break;
                } catch (IOException e) {
                    System.out.println("Cannot reach " + member.m_identifier + " at " + address.m_host + ": " + e);
                }
            }
            setState(member, accepted ? 2 : 0);
            report(member);
        }

        void report(CMember member) {
            for (int i = 0; i < m_clients.size(); i++)
                tell((RoiTcpObjectRef)m_clients.elementAt(i), member);
        }

        void tell(RoiTcpObjectRef client, CMember member) {
            try {
                m_dispatcher.call(client, "memberChanged", new Object[]{member});
            } catch (IOException e) {
                System.out.println("Cannot tell " + client + ": " + e);
            }
        }
    }
}
