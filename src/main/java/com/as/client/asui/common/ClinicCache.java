package com.as.client.asui.common;

import com.as.common.messages.BodyPartInfo;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.MedicineInfo;
import com.as.common.messages.NamedInfo;
import com.as.common.messages.ProblemInfo;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * The clinic's records that the client keeps: medicines, problems, body parts (by id) and lab item
 * groups (by group name). The by-name and by-id views are made from them on each call.
 */
public final class ClinicCache {
    private static ClinicCache instance = null;
    private final Vector<MedicineInfo> medicines = new Vector<>();
    private final Vector<ProblemInfo> problems = new Vector<>();
    private final Map<Long, BodyPartInfo> bodyPartsById = new LinkedHashMap<>();
    private final Hashtable<String, Vector<ItemGroup>> labItemGroups = new Hashtable<>();
    private final MedicineCache medicineCache = new MedicineCache();

    public static ClinicCache getInstance() {
        if (instance == null) {
            instance = new ClinicCache();
        }
        return instance;
    }

    public Vector<MedicineInfo> getMedicines() {
        return medicines;
    }

    public MedicineCache getMedicineCache() {
        return medicineCache;
    }

    public Vector<ProblemInfo> getProblems() {
        return problems;
    }

    public Map<Long, ProblemInfo> getProblemsById() {
        return problems.stream().collect(Collectors.toMap(ProblemInfo::getId, p -> p, (a, b) -> a));
    }

    public Map<String, ProblemInfo> getProblemsByName() {
        return byName(problems);
    }

    public Map<Long, BodyPartInfo> getBodyPartsById() {
        return bodyPartsById;
    }

    public Map<String, BodyPartInfo> getBodyPartsByName() {
        return byName(bodyPartsById.values());
    }

    public Hashtable<String, Vector<ItemGroup>> getLabItemGroups() {
        return labItemGroups;
    }

    private static <T extends NamedInfo> Map<String, T> byName(Collection<T> records) {
        return records.stream().collect(Collectors.toMap(NamedInfo::getName, r -> r, (a, b) -> a));
    }

    /**
     * Looks up the cached medicines.
     */
    public final class MedicineCache {

        /**
         * @return the name of the medicine with the id, or null when there is none
         */
        public String getNameById(long id) {
            return medicines.stream().filter(m -> m.getId() == id).map(MedicineInfo::getName).findFirst().orElse(null);
        }

        /**
         * @return the medicine with the name, or null when there is none
         */
        public MedicineInfo findByName(Object name) {
            return byName(medicines).get(name);
        }
    }
}
