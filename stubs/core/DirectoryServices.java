/*
 * Core system stand-in: the directory services, kept in the registry under
 * \RVS\Confman2\DirectoryServices\DSNAME\property. An "ADR" service is a local address book
 * file; LDAP services are kept and listed, but this stand-in has no LDAP client, so getService
 * gives null for them.
 */
package core;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;
import unnamed.CDSProperties;
import unnamed.IProperty;
import unnamed.IntProperty;
import unnamed.RegistryEntry;
import unnamed.RegistryItem;
import unnamed.StringProperty;

public class DirectoryServices {
    static final String SERVICES = "\\RVS\\Confman2\\DirectoryServices";
    Registry m_registry;
    RoiConnectionDispatcher m_dispatcher;
    Hashtable m_books = new Hashtable();

    public DirectoryServices(Registry registry, RoiConnectionDispatcher dispatcher) {
        m_registry = registry;
        m_dispatcher = dispatcher;
    }

    public CDSProperties[] enumerateServices() {
        String[] names = m_registry.children(SERVICES);
        CDSProperties[] services = new CDSProperties[names.length];
        for (int i = 0; i < names.length; i++) {
            services[i] = new CDSProperties();
            RegistryEntry[] entries = m_registry.getEntries(SERVICES + "\\" + names[i]);
            for (int j = 0; j < entries.length; j++) {
                IProperty p;
                if (entries[j].m_item.m_isInt) {
                    p = new IntProperty();
                    ((IntProperty)p).setValue(entries[j].m_item.m_int);
                } else {
                    p = new StringProperty();
                    ((StringProperty)p).setValue(entries[j].m_item.m_string);
                }
                p.setName(entries[j].m_path.substring(entries[j].m_path.lastIndexOf('\\') + 1));
                services[i].getProperties().addElement(p);
            }
        }
        return services;
    }

    /**
     * Replaces the service of the same DSNAME; false without a DSNAME.
     */
    public boolean registerService(CDSProperties properties) {
        StringProperty name = (StringProperty)IProperty.find(properties.getProperties(), "DSNAME");
        if (name == null || name.getValue().length() == 0)
            return false;
        String path = SERVICES + "\\" + name.getValue();
        m_registry.delItem(path);
        Vector props = properties.getProperties();
        RegistryEntry[] entries = new RegistryEntry[props.size()];
        for (int i = 0; i < props.size(); i++) {
            IProperty p = (IProperty)props.elementAt(i);
            RegistryItem item = p.getType() == 2 ? new RegistryItem(((IntProperty)p).getValue())
                : new RegistryItem(((StringProperty)p).getValue());
            entries[i] = new RegistryEntry(path + "\\" + p.getName(), item);
        }
        m_registry.setEntries(entries);
        return true;
    }

    public void unregisterService(String name) {
        m_registry.delItem(SERVICES + "\\" + name);
    }

    /**
     * The gate of an "ADR" service, or null.
     */
    public RoiTcpObjectRef getService(String name) throws IOException {
        if (!m_registry.getItemString(SERVICES + "\\" + name + "\\DSTYPE").equals("ADR"))
            return null;
        String gate = "DirectoryServiceGate\\" + name;
        m_dispatcher.register(new Gate(name), gate);
        return m_dispatcher.getReference(gate);
    }

    public class Gate {
        String m_name;

        Gate(String name) {
            m_name = name;
        }

        /**
         * Opens the service's address book file; every login to one file gives the same book.
         */
        public RoiTcpObjectRef login(String user, String password) throws IOException {
            File file = new File(m_registry.getItemString(SERVICES + "\\" + m_name + "\\DSADRFILE")).getAbsoluteFile();
            String name = "DirectoryService\\" + file;
            synchronized (m_books) {
                if (m_books.get(name) == null) {
                    m_books.put(name, new AddressBook(file));
                    m_dispatcher.register(m_books.get(name), name);
                }
            }
            return m_dispatcher.getReference(name);
        }
    }
}
