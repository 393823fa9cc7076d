/*
 * Wraps records as combo items whose text is the record's name and whose object is the record
 * itself, so a combo can show names and still hand back the record. Each to...Items method passes
 * its input and a record class to StreamUtil.streamOf and collects the resulting items into a new
 * Vector. toPatientItems may also put the plain string "All" first. One lazily made instance
 * serves all callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.GroupInfo;
import com.as.common.messages.MedicineInfo;
import com.as.common.messages.NamedInfo;
import com.as.common.messages.PatientInfo;
import com.as.common.messages.ProblemInfo;
import com.as.lib.utility.StreamUtil;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Turns records into combo items that show a name and carry the record.
 */
public final class ComboModels {
    /**
     * Made on the first getInstance call and shared by every caller after that.
     */
    private static ComboModels instance = null;

    /**
     * A combo item: it shows the name and carries the record.
     */
    public static final class Item {
        private final String name;
        private final Object object;

        private Item(String name, Object object) {
            this.name = name;
            this.object = object;
        }

        public Object getObject() {
            return object;
        }

        /**
         * JComboBox renders this text, and ClinicComboBox.getSelectedText and setSelectedText
         * compare against it.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public static ComboModels getInstance() {
        if (instance == null) {
            instance = new ComboModels();
        }
        return instance;
    }

    /**
     * @param patients the patients; entries that are not PatientInfo are left out
     * @param withAll whether "All" comes first
     */
    public Vector<Object> toPatientItems(Collection<?> patients, boolean withAll) {
        Vector<Object> items = toItems(patients, PatientInfo.class, PatientInfo::getName);
        // "All" is a plain String, not an Item, so ClinicComboBox.getSelectedObject returns the
        // string itself when it is selected.
        if (withAll) {
            items.add(0, "All");
        }
        return items;
    }

    public Vector<Object> toMedicineItems(Collection<MedicineInfo> medicines) {
        return toItems(medicines, MedicineInfo.class, NamedInfo::getName);
    }

    public Vector<Object> toProblemItems(Collection<ProblemInfo> problems) {
        return toItems(problems, ProblemInfo.class, NamedInfo::getName);
    }

    public Vector<Object> toGroupItems(Map<Integer, GroupInfo> groups) {
        // Only the map's values become items, in the map's iteration order; the Integer keys are
        // not carried.
        return toItems(groups.values(), GroupInfo.class, NamedInfo::getName);
    }

    private static <T> Vector<Object> toItems(Collection<?> records, Class<T> type, Function<T, String> name) {
        // The Object type witness makes the stream yield Object so it collects into
        // Vector<Object>. Each name is computed once here, so renaming a record later does not
        // change its item's text.
        return StreamUtil.streamOf(records, type).<Object>map(r -> new Item(name.apply(r), r)).collect(Collectors.toCollection(Vector::new));
    }
}
