package unnamed;

import java.io.IOException;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

/** 
 * The <code>ServerConnection</code> class implements the connection
 * to the <code>ConfmanServer</code>. 
 */

public class ServerConnection {

	/**
	 * Builds one client stub per remote interface on the same host and port, all sharing
	 * m_dispatcher. Field initialisation creates m_dispatcher before this body runs. Each lookup
	 * has its own try, so an IOException leaves only that field null.
	 */
	public ServerConnection(String host, int port){

		// Default connect to control server
		String serverInterfaceName = "ConfCtrl";

		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, "CoreAPI", 0L);
			m_coreAPI = new CoreAPIClientStub(m_dispatcher, objRef);
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}
		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, "DirectoryServiceList", 0L);
			m_adrBookServer = new DirectoryServiceListClientStub(m_dispatcher, objRef);
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}
		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, "SessionDirectory", 0L);
			m_sessDirServer = new SessionDirectoryClientStub(m_dispatcher, objRef);
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}
		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, "RegistryAccess", 0L);
			m_registryAccess = new RegistryAccessClientStub(m_dispatcher, objRef);
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}
		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, "MediaRegistry", 0L);
			m_mediaRegistry = new MediaRegistryClientStub(m_dispatcher, objRef);
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}
		try {
			RoiTcpObjectRef objRef = new RoiTcpObjectRef(host, port, serverInterfaceName, 0L);
			m_control = new ConfCtrlClientStub(m_dispatcher, objRef);
			// Opens a local server on port+1 so the remote side can call the CC_UserClient object
			// registered below. This runs only if the ConfCtrl reference succeeded.
			m_dispatcher.addServer(null, port + 1);	
			log(1, "Server adress: " + m_dispatcher.getAddress());
		} catch (IOException e) {
			log(10, "Exception caught: " + e);
		}

		// Define service class for objects hosted on the client side
		CC_UserClientServerStub cc_userClient = new CC_UserClientServerStub(m_dispatcher);
		// Make the object globally available to ServerConnection class
		m_dispatcher.register(cc_userClient, "CC_UserClient");

	}

	/** Dispatches RPC invocations between the GUI client and the associated ConfMan server */
	public RoiConnectionDispatcher m_dispatcher = new RoiConnectionDispatcher();
	/** Remote object for system configuration */
	public ConfCtrl m_control;
	/** Remote object for address book access */
	public DirectoryServiceList m_adrBookServer;
	/** Remote object to call for session directory functionality */
	public SessionDirectoryClientStub m_sessDirServer;
	/** Remote object for registry access */
	public RegistryAccess m_registryAccess;
	/** Remote object for media registry access */
	public MediaRegistry m_mediaRegistry;
	/** Remote object for core-API services */
	public CoreAPIClientStub m_coreAPI;


	/**
	 * A null dispatcher marks the connection as closed, so repeated calls do nothing. If dropping
	 * the connections throws, the dispatcher stays set and a later call tries again.
	 */
	public void closeConnections(){		
		if (m_dispatcher != null)  { // if it hasn't been closed already
			try {
				m_sessDirServer = null;
				log(10, "Closing ROI connections");
				m_dispatcher.dropAllConnections();
				m_dispatcher.shutdownAllServers();
				m_dispatcher = null;
			} catch (IOException e) {
				log(10, "Exception caught: " + e);
			}
		} 
	}

	void log(int level, String message) {

		// mainWindow is always null here, so only messages of level 10 or higher are printed to
		// standard output.
		ConfmanWindow mainWindow = null;

		if (mainWindow == null) {
			if (level >= 10) {
				System.out.println(message);
			}
		} else {
			mainWindow.log (level, message);
		}
	} 

	protected void finalize(){
		closeConnections();
	}

	public static void createServerConnection(String host, int port){
		// Only the first call creates the instance. Host and port from later calls are ignored.
		if ( m_serverConnectionInstance == null) {
			m_serverConnectionInstance = new ServerConnection(host, port);
		}
	}

	/**
	 * Returns null until createServerConnection has run.
	 */
	public static ServerConnection getInstance() {
		return m_serverConnectionInstance;
	}

	static ServerConnection m_serverConnectionInstance = null;
}
