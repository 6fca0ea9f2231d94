/*
 * Client side of the registry interface that forwards each method by name, with its arguments,
 * through the inherited call helpers to the remote registry given by the reference. A null answer
 * becomes a neutral value: 0 for ints, the entries as passed in for fillEntries, and an empty
 * array for getEntries.
 */
package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class RegistryAccessClientStub extends ClientStub implements RegistryAccess {
    public RegistryAccessClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public String getItemString(String path) {
        return callString("getItemString", path);
    }

    public int getItemInt(String path) {
        // The answer arrives as an Object, so the int comes boxed and a null answer falls back to
        // 0, as the interface promises for an unset value.
        Integer value = (Integer)call("getItemInt", path);
        return value == null ? 0 : value.intValue();
    }

    /**
     * A failed call gives the entries back unfilled.
     */
    public RegistryEntry[] fillEntries(RegistryEntry[] entries) {
        RegistryEntry[] filled = (RegistryEntry[])call("fillEntries", (Object)entries);
        return filled == null ? entries : filled;
    }

    public void setEntries(RegistryEntry[] entries) {
        call("setEntries", (Object)entries);
    }

    public void delItem(String path) {
        call("delItem", path);
    }

    public RegistryEntry[] getEntries(String path) {
        RegistryEntry[] entries = (RegistryEntry[])call("getEntries", path);
        // An empty array lets callers loop over child keys without a null check.
        return entries == null ? new RegistryEntry[0] : entries;
    }
}
