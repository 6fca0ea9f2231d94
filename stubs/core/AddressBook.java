/*
 * Core system stand-in: a local address book, kept as a file of serialized address cards.
 */
package core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import unnamed.CAddress;
import unnamed.DirectoryService;
import unnamed.IProperty;
import unnamed.IntProperty;
import unnamed.StringProperty;

public class AddressBook implements DirectoryService {
    File m_file;
    Vector m_addresses = new Vector();

    /**
     * Reads the file, or creates it with its folder when absent.
     */
    public AddressBook(File file) throws IOException {
        m_file = file;
        if (file.exists()) {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                m_addresses = (Vector)in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e.toString());
            } finally {
                in.close();
            }
        } else {
            file.getAbsoluteFile().getParentFile().mkdirs();
            save();
        }
    }

    /**
     * Every address that has each template property by name and, where the template gives a
     * value, the same value. An empty template gives all.
     */
    public synchronized CAddress[] lookupAddress(CAddress template) {
        Vector found = new Vector();
        for (int i = 0; i < m_addresses.size(); i++) {
            CAddress adr = (CAddress)m_addresses.elementAt(i);
            boolean matches = true;
            for (int j = 0; matches && j < template.getProperties().size(); j++) {
                IProperty t = (IProperty)template.getProperties().elementAt(j);
                IProperty p = IProperty.find(adr.getProperties(), t.getName());
                matches = p != null && (value(t) == null || value(t).equals(value(p)));
            }
            if (matches)
                found.addElement(adr);
        }
        CAddress[] result = new CAddress[found.size()];
        found.copyInto(result);
        return result;
    }

    static Object value(IProperty p) {
        return p.getType() == 2 ? (Object)Integer.valueOf(((IntProperty)p).getValue()) : ((StringProperty)p).getValue();
    }

    public synchronized void registerAddress(CAddress address) {
        m_addresses.addElement(address);
    }

    public synchronized void deleteAddress(CAddress address) {
        m_addresses.removeElement(address);
    }

    public synchronized void save() {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_file));
            out.writeObject(m_addresses);
            out.close();
        } catch (IOException e) {
            System.err.println("Cannot write the address book " + m_file + ": " + e);
        }
    }
}
