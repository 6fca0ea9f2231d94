/*
 * Stand-in for the Confman core system, the host program that drives the media tools and the
 * signalling. Started as "confman PORT" (stubs/bin/confman), it serves "CoreAPI",
 * "RegistryAccess", "MediaRegistry", "DirectoryServiceList", "SessionDirectory" and "ConfCtrl" on
 * PORT, and "Confman1" on the registry's User\Confman1Port, through the ROI replacement. It ends
 * when its standard input closes, that is when the program that started it has ended.
 */
package core;

import java.io.File;
import java.io.IOException;

import rvs.roi.RoiConnectionDispatcher;

public class CoreSystem {
    public RoiConnectionDispatcher m_dispatcher = new RoiConnectionDispatcher();
    public Registry m_registry;
    public SessionDirectory m_sessionDirectory;

    public CoreSystem(File home, int port) throws IOException {
        m_registry = new Registry(home);
        MediaRegistryServer medias = new MediaRegistryServer(m_registry);
        ConferenceControl control = new ConferenceControl(m_dispatcher, medias);
        m_sessionDirectory = new SessionDirectory(m_registry);
        m_dispatcher.register(this, "CoreAPI");
        m_dispatcher.register(m_registry, "RegistryAccess");
        m_dispatcher.register(medias, "MediaRegistry");
        m_dispatcher.register(new DirectoryServices(m_registry, m_dispatcher), "DirectoryServiceList");
        m_dispatcher.register(m_sessionDirectory, "SessionDirectory");
        m_dispatcher.register(control, "ConfCtrl");
        m_dispatcher.register(control.new Confman1(), "Confman1");
        m_dispatcher.addServer(null, port);
        int confman1Port = m_registry.getItemInt("\\RVS\\Confman2\\User\\Confman1Port");
        try {
            m_dispatcher.addServer(null, confman1Port);
        } catch (IOException e) {
            System.out.println("Cannot take calls on port " + confman1Port + ": " + e);
        }
    }

    public boolean waitUntilInitialized() {
        return true;
    }

    public String getLoginName() {
        return System.getProperty("user.name");
    }

    public static void main(String[] args) throws IOException {
        new CoreSystem(new File(System.getProperty("user.home")), Integer.parseInt(args[0]));
        System.out.println("Core system serving on port " + args[0]);
        while (System.in.read() != -1) {
        }
        System.exit(0);
    }
}
