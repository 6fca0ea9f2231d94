/*
 * Stand-in for the ROI remote-object library (rvs.roi), which no registry serves. Calls travel
 * as Java serialization over TCP: the caller sends the object's name, the method name and the
 * arguments, and gets back the result, or the remote failure as an IOException. The serving side
 * runs the registered object's public method of that name and argument count by reflection, one
 * thread per connection.
 */
package rvs.roi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public class RoiConnectionDispatcher {
    Hashtable m_objects = new Hashtable();
    Vector m_servers = new Vector();
    Vector m_connections = new Vector();

    /**
     * Serves the registered objects on port; a null host listens on every interface.
     */
    public void addServer(String host, int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, host == null ? null : InetAddress.getByName(host));
        m_servers.addElement(server);
        startThread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        m_connections.addElement(socket);
                        startThread(new Runnable() {
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // the server was shut down
                }
            }
        });
    }

    public void register(Object object, String name) {
        m_objects.put(name, object);
    }

    /**
     * The object registered under name, or null.
     */
    public Object lookup(String name) {
        return m_objects.get(name);
    }

    /**
     * host:port of the first server, or "" when none runs.
     */
    public String getAddress() {
        if (m_servers.isEmpty())
            return "";
        return localHost() + ":" + ((ServerSocket)m_servers.firstElement()).getLocalPort();
    }

    /**
     * A reference others can call to the object registered here under name, served by the first
     * server.
     */
    public RoiTcpObjectRef getReference(String name) throws IOException {
        if (m_servers.isEmpty())
            throw new IOException("no server to reach " + name);
        return new RoiTcpObjectRef(localHost(), ((ServerSocket)m_servers.firstElement()).getLocalPort(), name, 0L);
    }

    /**
     * Calls method on the remote object and returns its result.
     */
    public Object call(RoiTcpObjectRef ref, String method, Object[] args) throws IOException {
        Socket socket = new Socket();
        m_connections.addElement(socket);
        try {
            socket.connect(new InetSocketAddress(ref.m_host, ref.m_port), 5000);
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(ref.m_name);
            out.writeObject(method);
            out.writeObject(args);
            out.flush();
            Object[] reply = (Object[])new ObjectInputStream(socket.getInputStream()).readObject();
            if (!((Boolean)reply[0]).booleanValue())
                throw new IOException(ref + "." + method + ": " + reply[1]);
            return reply[1];
        } catch (ClassNotFoundException e) {
            throw new IOException(e.toString());
        } finally {
            m_connections.removeElement(socket);
            socket.close();
        }
    }

    public void dropAllConnections() throws IOException {
        Vector connections = (Vector)m_connections.clone();
        for (int i = 0; i < connections.size(); i++)
            ((Socket)connections.elementAt(i)).close();
        m_connections.removeAllElements();
    }

    public void shutdownAllServers() throws IOException {
        for (int i = 0; i < m_servers.size(); i++)
            ((ServerSocket)m_servers.elementAt(i)).close();
        m_servers.removeAllElements();
    }

    void serve(Socket socket) {
        try {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            String name = (String)in.readObject();
            String method = (String)in.readObject();
            Object[] args = (Object[])in.readObject();
            Object[] reply;
            try {
                reply = new Object[]{Boolean.TRUE, invoke(m_objects.get(name), name, method, args)};
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                reply = new Object[]{Boolean.FALSE, cause.toString()};
            }
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(reply);
            out.flush();
        } catch (Exception e) {
            System.err.println("ROI: connection failed: " + e);
        } finally {
            m_connections.removeElement(socket);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    static Object invoke(Object target, String name, String method, Object[] args) throws Exception {
        if (target == null)
            throw new IOException("no object " + name);
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(method) && methods[i].getParameterCount() == args.length) {
                methods[i].setAccessible(true);
                return methods[i].invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    static String localHost() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            return "localhost";
        }
    }

    static void startThread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }
}
