/*
 * The example caller of the clinic dialog. It fills the client's stores with a few records, as the
 * client does after login, and opens the dialog for the action given as its argument (APPT_REP when
 * none is given) with the record or list that action works on. Start ClinicServerStub first: what
 * OK sends is printed there.
 */
import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ClinicCache;
import com.as.client.asui.common.MasterData;
import com.as.clinic.ClinicController;
import com.as.clinic.ClinicDirectory;
import com.as.common.RecordMessage;
import com.as.common.messages.BodyPartInfo;
import com.as.common.messages.CollectionBoy;
import com.as.common.messages.DiagnoseDetail;
import com.as.common.messages.DiagnoseInfo;
import com.as.common.messages.DiagnoseProblem;
import com.as.common.messages.DiagnoseRecord;
import com.as.common.messages.EmployeeInfo;
import com.as.common.messages.GroupInfo;
import com.as.common.messages.IdInfo;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.MedicineInfo;
import com.as.common.messages.NamedInfo;
import com.as.common.messages.PatientInfo;
import com.as.common.messages.ProblemInfo;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.SwingUtilities;

public final class ClinicExample {

    public static void main(String[] args) {
        fillStores();
        String action = args.length > 0 ? args[0] : "APPT_REP";
        SwingUtilities.invokeLater(() -> open(action));
    }

    /** Fills the client's stores as its loading code does after login. */
    static void fillStores() {
        ClientContext client = ClientContext.getInstance();
        client.getPatients().addAll(List.of(patient(1, "Asha Rao", "9876543210", 0, 71),
                patient(2, "Vikram Shah", "98765", 501, 72), patient(3, "Meena Iyer", "9876543210", 0, 71),
                patient(4, "John Dsouza", "9123456780", 0, 72)));
        client.getLoginUser().setEmployee(employee(10));
        ClinicDirectory.getInstance().getAllocatedDoctors().add(employee(11));
        ClinicDirectory.getInstance().getGroups().putAll(Map.of(1, group(1, "Head", "Skull, face and neck"),
                2, group(2, "Limbs", "Arms and legs")));

        ClinicCache cache = ClinicCache.getInstance();
        cache.getMedicines().addAll(List.of(named(new MedicineInfo(), 21, "Arnica"),
                named(new MedicineInfo(), 22, "Belladonna"), named(new MedicineInfo(), 23, "Calendula")));
        cache.getProblems().addAll(List.of(named(new ProblemInfo(), 31, "Fever"),
                named(new ProblemInfo(), 32, "Migraine"), named(new ProblemInfo(), 33, "Asthma")));
        BodyPartInfo knee = named(new BodyPartInfo(), 41, "Knee");
        knee.setGroupId(2);
        cache.getBodyPartsById().put(41L, knee);
        cache.getBodyPartsById().put(42L, named(new BodyPartInfo(), 42, "Forehead"));

        MasterData master = MasterData.getInstance();
        master.getSuppliers().putAll(Map.of("Himalaya", 51L, "Cipla", 52L));
        master.getMedicineTypes().putAll(Map.of("Tablet", 61L, "Syrup", 62L));
        master.getTempraments().putAll(Map.of("Calm", 71L, "Anxious", 72L));
        client.getCollectionBoys().putAll(Map.of("Ravi", withId(new CollectionBoy(), 81), "Sunil", withId(new CollectionBoy(), 82)));

        cache.getLabItemGroups().put("Blood Test", new Vector<>(List.of(withId(new ItemGroup(), 91), withId(new ItemGroup(), 92))));
        cache.getLabItemGroups().put("Urine Test", new Vector<>(List.of(withId(new ItemGroup(), 93))));
        cache.getLabItemGroups().put("All", new Vector<>());
        client.getItemGroupsByName().put("Inventory", withId(new ItemGroup(), 90));
        client.getItemIds(90).addAll(List.of(1000L, 1001L, 1002L, 1003L, 1004L));
        client.getItemIds(91).addAll(List.of(1001L, 1002L));
        client.getItemIds(92).add(1003L);
        client.getItemIds(93).add(1004L);
    }

    /** Opens the dialog for the action as a client screen does, with the record or list it works on. */
    static void open(String action) {
        ClinicController controller = ClinicController.getInstance();
        Vector<PatientInfo> patients = ClientContext.getInstance().getPatients();
        switch (action) {
            case "MODIFY_SUPPLIER", "MODIFY_MED_TYPE" -> controller.setPatients(new Vector<>(List.of(21L, 22L)));
            case "Send_SMS" -> controller.setPatients(new Vector<>(patients));
            case "MODIFY_REG_NO" -> controller.setMessage(patients.get(0));
            case "REPLACE_BODYPART", "modify_group" -> controller.setMessage(ClinicCache.getInstance().getBodyPartsById().get(41L));
            case "REPLACE_MEDI" -> controller.setMessage(ClinicCache.getInstance().getMedicines().get(0));
            case "REPLACE_DISEASE" -> controller.setMessage(withId(new DiagnoseRecord(), 301));
            case "Modify_Problem", "Modify_DATE", "Modify_Suggestion", "Modify_Temprament" -> controller.setMessage(diagnose());
            case "Modify_Medicine", "Modify_BODYPART", "Medicine" -> controller.setMessage(detail());
            case "DOCTOR_LEFT" -> controller.setMessage(ClinicDirectory.getInstance().getAllocatedDoctors().get(0));
            case "MODIFY_COLLECTION_BOY" -> {
                RecordMessage record = new RecordMessage();
                record.setRecordId(601);
                controller.setMessage(record);
            }
            default -> {
            }
        }
        controller.configure(action);
        if (action.equals("PATIENT_MERGE")) {
            controller.setPatients(new Vector<>(patients));
        }
    }

    static DiagnoseInfo diagnose() {
        DiagnoseInfo diagnose = withId(new DiagnoseInfo(), 201);
        DiagnoseProblem problem = withId(new DiagnoseProblem(), 202);
        problem.setProblemId(32);
        problem.setDescription("Since two days");
        diagnose.getProblems().add(problem);
        diagnose.setDiagnoseDate(new java.util.Date());
        diagnose.setSuggestion("Rest");
        diagnose.setPatientDetails(ClientContext.getInstance().getPatients().get(1));
        return diagnose;
    }

    static DiagnoseDetail detail() {
        DiagnoseDetail detail = withId(new DiagnoseDetail(), 211);
        detail.setMedicineId(22);
        detail.setBodyPartId(42);
        detail.setDerivedFromId(25);
        detail.setRemark("30C");
        return detail;
    }

    private static PatientInfo patient(long id, String name, String mobile, long accountId, long tempramentId) {
        PatientInfo patient = new PatientInfo();
        patient.setPatientId(id);
        patient.setName(name);
        patient.setRegNo("R-10" + id);
        patient.setMobile(mobile);
        patient.setAccountId(accountId);
        patient.setTempramentId(tempramentId);
        return patient;
    }

    private static EmployeeInfo employee(long id) {
        EmployeeInfo employee = new EmployeeInfo();
        employee.setEmployeeId(id);
        return employee;
    }

    private static GroupInfo group(long id, String name, String detail) {
        GroupInfo group = named(new GroupInfo(), id, name);
        group.setDetail(detail);
        return group;
    }

    private static <T extends NamedInfo> T named(T record, long id, String name) {
        record.setName(name);
        return withId(record, id);
    }

    private static <T extends IdInfo> T withId(T record, long id) {
        record.setId(id);
        return record;
    }
}
