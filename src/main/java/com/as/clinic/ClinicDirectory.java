package com.as.clinic;

import com.as.common.messages.EmployeeInfo;
import com.as.common.messages.GroupInfo;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The clinic's body part groups, by their int id, and the doctors allocated to the login user,
 * which the client's loading code fills.
 */
public final class ClinicDirectory {
    private static ClinicDirectory instance = null;
    private final Map<Integer, GroupInfo> groups = new LinkedHashMap<>();
    private final Vector<EmployeeInfo> allocatedDoctors = new Vector<>();

    public static ClinicDirectory getInstance() {
        if (instance == null) {
            instance = new ClinicDirectory();
        }
        return instance;
    }

    public Map<Integer, GroupInfo> getGroups() {
        return groups;
    }

    /**
     * @return the group with the name, or null when there is none
     */
    public GroupInfo getGroup(String name) {
        return groups.values().stream().filter(g -> g.getName().equals(name)).findFirst().orElse(null);
    }

    public Vector<EmployeeInfo> getAllocatedDoctors() {
        return allocatedDoctors;
    }
}
