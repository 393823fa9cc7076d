package com.as.client.asui.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The master lists of the client: suppliers, medicine types and temperaments, each a map from
 * name to id that the client's loading code fills.
 */
public final class MasterData {
    private static MasterData instance = null;
    private final Map<String, Long> suppliers = new LinkedHashMap<>();
    private final Map<String, Long> medicineTypes = new LinkedHashMap<>();
    private final Map<String, Long> tempraments = new LinkedHashMap<>();

    public static MasterData getInstance() {
        if (instance == null) {
            instance = new MasterData();
        }
        return instance;
    }

    public Map<String, Long> getSuppliers() {
        return suppliers;
    }

    public Vector<String> getSupplierNames() {
        return new Vector<>(suppliers.keySet());
    }

    public long getSupplierId(String name) {
        return suppliers.get(name);
    }

    public Map<String, Long> getMedicineTypes() {
        return medicineTypes;
    }

    public Vector<String> getMedicineTypeNames() {
        return new Vector<>(medicineTypes.keySet());
    }

    public long getMedicineTypeId(String name) {
        return medicineTypes.get(name);
    }

    public Map<String, Long> getTempraments() {
        return tempraments;
    }

    public Vector<String> getTempramentNames() {
        return new Vector<>(tempraments.keySet());
    }

    public long getTempramentId(String name) {
        return tempraments.get(name);
    }

    /**
     * @return the name of the temperament with the id, or null when there is none
     */
    public String getTempramentName(long id) {
        return tempraments.entrySet().stream().filter(e -> e.getValue() == id).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /**
     * @param withAll whether "All" comes first
     * @return the names of the client's collection boys
     */
    public Vector<String> getCollectionBoyNames(boolean withAll) {
        Vector<String> names = new Vector<>(ClientContext.getInstance().getCollectionBoys().keySet());
        if (withAll) {
            names.add(0, "All");
        }
        return names;
    }
}
