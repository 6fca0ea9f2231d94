/*
 * Core system stand-in: the registry, kept in one hand-editable text file under the user's home,
 * one key a line: "path = s:text" or "path = i:number" (in text, \n is a line break and \\ a
 * backslash). A new file gets the defaults below.
 */
package core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.RegistryAccess;
import unnamed.RegistryEntry;
import unnamed.RegistryItem;

public class Registry implements RegistryAccess {
    File m_file;
    LinkedHashMap m_items = new LinkedHashMap();

    public Registry(File home) throws IOException {
        m_file = new File(home, "confman/registry.txt");
        if (m_file.exists()) {
            load();
        } else {
            setDefaults();
            save();
        }
    }

    void setDefaults() {
        String scope = "\\RVS\\Confman2\\System\\Scopes\\Local\\Local TTL Scope (TTL 16)";
        put("\\RVS\\Confman2\\System\\DefaultScopeRegion", new RegistryItem("Local"));
        put("\\RVS\\Confman2\\System\\DefaultScope", new RegistryItem("Local TTL Scope (TTL 16)"));
        put(scope + "\\SAPAddr", new RegistryItem("224.2.127.254"));
        put(scope + "\\Port", new RegistryItem("9875"));
        put(scope + "\\BaseAddr", new RegistryItem("224.2.128.0"));
        put(scope + "\\Netmask", new RegistryItem("255.255.128.0"));
        put(scope + "\\TTL", new RegistryItem("16"));
        String[] medias = {"audio\\RTP\\PCMU\\vat", "video\\RTP\\H261\\vic", "wb\\udp\\wb\\wb", "text\\udp\\nt\\nt"};
        for (int i = 0; i < medias.length; i++) {
            String path = "\\RVS\\Confman2\\Media\\" + medias[i];
            put(path + "\\ToolName", new RegistryItem(path.substring(path.lastIndexOf('\\') + 1)));
            put(path + "\\Flags", new RegistryItem(""));
            put(path + "\\EncKey", new RegistryItem(""));
            put(path + "\\Priority", new RegistryItem(1));
            put(path + "\\Default", new RegistryItem(1));
        }
        put("\\RVS\\Confman2\\User\\LastCalled", new RegistryItem("Last called"));
        put("\\RVS\\Confman2\\User\\MaxLastCalledEntries", new RegistryItem(10));
        put("\\RVS\\Confman2\\User\\Confman1Port", new RegistryItem(5100));
    }

    void put(String path, RegistryItem item) {
        m_items.put(path, item);
    }

    public synchronized RegistryItem get(String path) {
        return (RegistryItem)m_items.get(path);
    }

    public synchronized String getItemString(String path) {
        RegistryItem item = get(path);
        return item == null ? "" : item.getStringValue();
    }

    public synchronized int getItemInt(String path) {
        RegistryItem item = get(path);
        return item == null ? 0 : item.getIntValue();
    }

    public synchronized RegistryEntry[] fillEntries(RegistryEntry[] entries) {
        RegistryEntry[] filled = new RegistryEntry[entries.length];
        for (int i = 0; i < entries.length; i++)
            filled[i] = new RegistryEntry(entries[i].m_path, get(entries[i].m_path));
        return filled;
    }

    public synchronized void setEntries(RegistryEntry[] entries) {
        for (int i = 0; i < entries.length; i++)
            put(entries[i].m_path, entries[i].m_item);
        save();
    }

    public synchronized void delItem(String path) {
        for (Iterator it = m_items.keySet().iterator(); it.hasNext();) {
            String key = (String)it.next();
            if (key.equals(path) || key.startsWith(path + "\\"))
                it.remove();
        }
        save();
    }

    public synchronized RegistryEntry[] getEntries(String path) {
        String[] names = children(path);
        RegistryEntry[] entries = new RegistryEntry[names.length];
        for (int i = 0; i < names.length; i++)
            entries[i] = new RegistryEntry(path + "\\" + names[i], get(path + "\\" + names[i]));
        return entries;
    }

    /**
     * The names of the direct child keys of path, in file order.
     */
    public synchronized String[] children(String path) {
        Vector names = new Vector();
        for (Iterator it = m_items.keySet().iterator(); it.hasNext();) {
            String key = (String)it.next();
            if (key.startsWith(path + "\\")) {
                String name = key.substring(path.length() + 1);
                if (name.indexOf('\\') != -1)
                    name = name.substring(0, name.indexOf('\\'));
                if (!names.contains(name))
                    names.addElement(name);
            }
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    void load() throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(m_file));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                int split = line.indexOf(" = ");
                if (line.startsWith("#") || split == -1)
                    continue;
                String value = line.substring(split + 3);
                if (value.startsWith("i:"))
                    put(line.substring(0, split), new RegistryItem(Integer.parseInt(value.substring(2).trim())));
                else
                    put(line.substring(0, split), new RegistryItem(unescape(value.substring(2))));
            }
        } finally {
            in.close();
        }
    }

    void save() {
        try {
            m_file.getParentFile().mkdirs();
            PrintWriter out = new PrintWriter(new FileWriter(m_file));
            out.println("# Confman registry: one key a line, \"path = s:text\" or \"path = i:number\"");
            for (Iterator it = m_items.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry)it.next();
                RegistryItem item = (RegistryItem)e.getValue();
                if (item == null)
                    continue;
                String value = item.m_isInt ? "i:" + item.m_int : "s:" + escape(item.m_string);
                out.println(e.getKey() + " = " + value);
            }
            out.close();
        } catch (IOException e) {
            System.err.println("Cannot write the registry " + m_file + ": " + e);
        }
    }

    static String escape(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("\n", "\\n");
    }

    static String unescape(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length())
                c = s.charAt(++i) == 'n' ? '\n' : s.charAt(i);
            b.append(c);
        }
        return b.toString();
    }
}
