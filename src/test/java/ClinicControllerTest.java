/*
 * Drives ClinicController's shared dialog through each action and checks either the message that
 * OK sends or the notice it shows instead. A ServerSocket on a free port, whose number is put in
 * the clinic.server.port property, collects what is sent. sent() drains that socket, reading one
 * serialized object per connection until an accept times out. Message fields are read by
 * reflection, including private ones. openController makes a controller on the event thread before
 * each test, reopen releases and recreates it partway through a test, and closeWindows releases
 * it, disposes the dialog and drains the socket after each test. The store records come from
 * ClinicExample.fillStores, which runs once, so tests that change a store put its entries back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ClinicCache;
import com.as.client.asui.commonUI.ClinicDialog;
import com.as.clinic.ClinicController;
import com.as.clinic.ClinicDirectory;
import com.as.clinic.DiagnoseTopComponent;
import com.as.clinic.MedicineDetailController;
import com.as.common.RecordMessage;
import com.as.common.messages.BodyPartInfo;
import com.as.common.messages.DiagnoseDetail;
import com.as.common.messages.DiagnoseRecord;
import com.as.common.messages.EmployeeInfo;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.MedicineInfo;
import com.as.common.messages.MedicineStateRequest;
import com.as.common.messages.PatientInfo;
import com.as.common.messages.ReportRequest;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each job of the shared dialog as a client screen runs it: getInstance, setMessage or setPatients,
 * configure, the entries, OK. What reaches the clinic server is read from a socket on a free port.
 * The stores hold the example's records.
 */
class ClinicControllerTest {
    /**
     * Shared by all tests; its 300 ms accept timeout is what ends each sent() drain.
     */
    private static ServerSocket server;
    /**
     * Replaced by reopen, which releases the old controller and asks getInstance for a new one.
     */
    private ClinicController controller;
    /**
     * Read from the controller's private "dialog" field after every getInstance, so after reopen
     * it refers to the new dialog, not the disposed one.
     */
    private ClinicDialog dialog;

    /**
     * Port 0 lets the system pick a free port, and the property is set before any test creates a
     * controller.
     */
    @BeforeAll
    static void startServer() throws Exception {
        server = new ServerSocket(0);
        server.setSoTimeout(300);
        System.setProperty("clinic.server.port", String.valueOf(server.getLocalPort()));
        // Runs once for the whole class, so tests that remove a doctor, a group or the lab groups
        // restore them, or later tests would see the change.
        ClinicExample.fillStores();
    }

    /**
     * getInstance builds Swing windows, so it runs on the event thread; invokeAndWait returns only
     * after controller has been assigned.
     */
    @BeforeEach
    void openController() throws Exception {
        SwingUtilities.invokeAndWait(() -> controller = ClinicController.getInstance());
        dialog = field(controller, "dialog");
    }

    /**
     * Releases the controller before disposing its dialog, then drains the socket so a message
     * left over by a failed test can't be counted by the next test's sentOne.
     */
    @AfterEach
    void closeWindows() throws Exception {
        controller.release();
        dialog.dispose();
        sent();
    }

    /**
     * The expected location is the screen size minus the dialog size, halved with integer
     * division; for example, a 1920-wide screen and a 401-wide dialog give x = 759.
     */
    @Test
    void getInstanceShowsOneCentredDialogUntilRelease() throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        assertTrue(dialog.isVisible());
        assertEquals(new Point((screen.width - dialog.getWidth()) / 2, (screen.height - dialog.getHeight()) / 2), dialog.getLocation());
        assertSame(controller, ClinicController.getInstance());
        ClinicDialog first = dialog;
        reopen();
        assertNotSame(first, dialog);
    }

    /**
     * The sent id 11 is the first allocated doctor from fillStores, not the login employee (10);
     * the 15:30 picker times must arrive as java.sql.Date values at local midnight of those days.
     */
    @Test
    void appointmentReportIsForTheFirstAllocatedDoctor() throws Exception {
        controller.configure("APPT_REP");
        dialog.getDatePicker().setDate(at(3, 5));
        dialog.getEndDatePicker().setDate(at(3, 9));
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "APPOINTMENT_REP", "moduleName", "CLINIC", "id", 11L,
                "fromDate", java.sql.Date.valueOf("2026-03-05"), "toDate", java.sql.Date.valueOf("2026-03-09"));
    }

    /**
     * With the only doctor removed, an employee login gets the notice on OK for both report types;
     * the doctor is put back before the non-employee part, which then sends 0 for the doctor.
     */
    @Test
    void reportsAreScopedToADoctorOnlyForEmployeeLogins() throws Exception {
        EmployeeInfo doctor = ClinicDirectory.getInstance().getAllocatedDoctors().remove(0);
        controller.configure("DIAGNOSE_REPORT");
        assertNotice("No doctor allocated for this user.");
        reopen().configure("APPT_REP");
        assertNotice("No doctor allocated for this user.");
        ClinicDirectory.getInstance().getAllocatedDoctors().add(doctor);

        EmployeeInfo employee = ClientContext.getInstance().getLoginUser().getEmployee();
        ClientContext.getInstance().getLoginUser().setEmployee(null);
        try {
            // Presses OK on the APPT_REP dialog left open by the notice above, now that the login
            // has no employee.
            pressOk();
            assertFields(sentOne(ReportRequest.class), "id", 0L);
            reopen().configure("DIAGNOSE_REPORT");
            pressOk();
            assertFields(sentOne(ReportRequest.class), "doctorId", 0L);
        } finally {
            ClientContext.getInstance().getLoginUser().setEmployee(employee);
        }
    }

    /**
     * Unlike the sending actions, this one is expected to open the diagnose window and dispose the
     * dialog, so the check here is isDisplayable rather than isVisible.
     */
    @Test
    void directDiagnoseOpensTheDiagnoseWindowForThePatient() throws Exception {
        controller.configure("DIRECT_DAIGNOSE");
        dialog.getComboBox().setSelectedText("Vikram Shah");
        pressOk();
        assertTrue(DiagnoseTopComponent.findInstance().isOpened());
        assertEquals("Diagnose - Vikram Shah", DiagnoseTopComponent.findInstance().getDisplayName());
        assertFalse(dialog.isDisplayable());
    }

    /**
     * The list given to setPatients holds medicine ids 21 and 22, and they come back unchanged as
     * ids; Cipla is supplier 52 in MasterData.
     */
    @Test
    void modifySupplierSendsTheGivenIds() throws Exception {
        controller.setPatients(new Vector<>(List.of(21L, 22L)));
        controller.configure("MODIFY_SUPPLIER");
        dialog.getComboBox().setSelectedText("Cipla");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "UPDATE_MEDI_SUPPLIER", "id", 52L, "ids", List.of(21L, 22L));
    }

    /**
     * The combo holds "All" plus the four stored patients, giving 5 items; "All" sends id 0, while
     * Meena Iyer sends her patient id 3.
     */
    @Test
    void diagnoseReportSendsAPatientOnlyWhenAllIsNotChosen() throws Exception {
        controller.configure("DIAGNOSE_REPORT");
        assertEquals("All", dialog.getComboBox().getSelectedText());
        assertEquals(5, dialog.getComboBox().getItemCount());
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "DIAGNOSE_REP", "pending", true, "id", 0L, "doctorId", 11L);

        reopen().configure("DIAGNOSE_REPORT");
        dialog.getComboBox().setSelectedText("Meena Iyer");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "id", 3L);
    }

    /**
     * Record 41 is Knee; the chosen Forehead is 42, and the replacement id is expected as the
     * string "42", not as a number.
     */
    @Test
    void replaceBodyPartSendsTheReplacementId() throws Exception {
        controller.setMessage(ClinicCache.getInstance().getBodyPartsById().get(41L));
        controller.configure("REPLACE_BODYPART");
        dialog.getComboBox().setSelectedText("Forehead");
        pressOk();
        assertFields(sentOne(BodyPartInfo.class), "command", "REPLACE_BODYPART", "id", 41L, "replacementId", "42");
    }

    /**
     * Medicine 0 in the cache is Arnica (21); Calendula is 23.
     */
    @Test
    void replaceMedicineSendsTheReplacementId() throws Exception {
        controller.setMessage(ClinicCache.getInstance().getMedicines().get(0));
        controller.configure("REPLACE_MEDI");
        dialog.getComboBox().setSelectedText("Calendula");
        pressOk();
        assertFields(sentOne(MedicineInfo.class), "command", "REPLACE_MEDI", "id", 21L, "replacementId", "23");
    }

    /**
     * Asthma is problem 33 in the cache.
     */
    @Test
    void replaceDiseaseSendsTheReplacementId() throws Exception {
        DiagnoseRecord disease = new DiagnoseRecord();
        disease.setId(301);
        controller.setMessage(disease);
        controller.configure("REPLACE_DISEASE");
        dialog.getComboBox().setSelectedText("Asthma");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "REPLACE_DISEASE", "id", 301L, "replacementId", "33");
    }

    /**
     * Five patients: the four stored ones plus a blank one, which is why the title ends in 5. Of
     * the mobiles, 98765 has only 5 characters, Meena's repeats Asha's, and the blank patient has
     * none, so only two numbers remain, in first-seen order.
     */
    @Test
    void smsGoesOnceToEachTenCharacterMobile() throws Exception {
        Vector<PatientInfo> patients = new Vector<>(ClientContext.getInstance().getPatients());
        patients.add(new PatientInfo());
        controller.setPatients(patients);
        controller.configure("Send_SMS");
        assertEquals("Send SMS 5", dialog.getTitle());
        assertNotice("Enter Valid Message");
        dialog.getTextField().setText("Clinic closed on Friday");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "SEND_SMS", "ids", List.of("9876543210", "9123456780"),
                "text", "Clinic closed on Friday");
    }

    /**
     * Patient 1 (Vikram Shah) has account 501 and gets the notice; patient 0 (Asha Rao, account 0)
     * starts with regNo "R-101" in the field.
     */
    @Test
    void regNoIsUpdatedOnlyForPatientsWithoutAccount() throws Exception {
        List<PatientInfo> patients = ClientContext.getInstance().getPatients();
        controller.setMessage(patients.get(1));
        controller.configure("MODIFY_REG_NO");
        assertNotice("Account information exists cannot update registration number");

        reopen().setMessage(patients.get(0));
        controller.configure("MODIFY_REG_NO");
        assertEquals("R-101", dialog.getTextField().getText());
        dialog.getTextField().setText("R-201");
        pressOk();
        assertFields(sentOne(PatientInfo.class), "msg_key", "UPDATE_REG_NO", "regNo", "R-201", "patientId", 1L);
    }

    /**
     * The diagnose's only problem is 202, with problem 32 (Migraine), so the id sent is the
     * problem's 202, not the diagnose's 201, and Fever gives linkId 31.
     */
    @Test
    void modifyProblemChangesTheFirstProblem() throws Exception {
        controller.setMessage(ClinicExample.diagnose());
        controller.configure("Modify_Problem");
        assertEquals("Migraine", dialog.getComboBox().getSelectedText());
        assertEquals("Since two days", dialog.getTextField().getText());
        dialog.getComboBox().setSelectedText("Fever");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_PROBLEM", "id", 202L, "linkId", 31L, "description", "Since two days");
    }

    /**
     * The detail starts on Belladonna (22) with remark 30C. Changing to Arnica with the box
     * unticked sends no duplicate, no name and derivedFromId 0; ticking the box while keeping
     * Belladonna sends its name and the detail's derivedFromId 25.
     */
    @Test
    void modifyMedicineAsksForADuplicateOnlyWithSameComposition() throws Exception {
        controller.setMessage(ClinicExample.detail());
        controller.configure("Modify_Medicine");
        assertEquals("Belladonna", dialog.getComboBox().getSelectedText());
        assertEquals("30C", dialog.getTextField().getText());
        dialog.getComboBox().setSelectedText("Arnica");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_MEDI", "id", 211L, "linkId", 21L, "description", "30C",
                "duplicateRequest", false, "newName", null, "derivedFromId", 0L);

        reopen().setMessage(ClinicExample.detail());
        controller.configure("Modify_Medicine");
        dialog.getCheckBox().setSelected(true);
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "linkId", 22L, "duplicateRequest", true, "newName", "Belladonna", "derivedFromId", 25L);
    }

    /**
     * The detail's body part 42 (Forehead) is preselected; Knee sends linkId 41 with the typed
     * effect as its description.
     */
    @Test
    void modifyBodyPartSendsTheBodyPartAndEffect() throws Exception {
        controller.setMessage(ClinicExample.detail());
        controller.configure("Modify_BODYPART");
        assertEquals("Forehead", dialog.getComboBox().getSelectedText());
        dialog.getComboBox().setSelectedText("Knee");
        dialog.getTextField().setText("Swelling");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_BODYPART", "id", 211L, "linkId", 41L, "description", "Swelling");
    }

    /**
     * Sends the diagnose's own id 201, and the 15:30 pick must arrive as the local midnight of
     * July 1.
     */
    @Test
    void modifyDateSendsTheDayChosen() throws Exception {
        controller.setMessage(ClinicExample.diagnose());
        controller.configure("Modify_DATE");
        dialog.getDatePicker().setDate(at(7, 1));
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_DIAGNOSE_DATE", "id", 201L, "fy_from_date", java.sql.Date.valueOf("2026-07-01"));
    }

    /**
     * Knee's groupId 2 preselects Limbs; choosing Head puts its detail in the tooltip. The groupId
     * is compared with Integer 1, so it must arrive as an int.
     */
    @Test
    void modifyGroupShowsTheGroupDetailAndSendsTheGroup() throws Exception {
        controller.setMessage(ClinicCache.getInstance().getBodyPartsById().get(41L));
        controller.configure("modify_group");
        assertEquals("Limbs", dialog.getComboBox().getSelectedText());
        dialog.getComboBox().setSelectedText("Head");
        assertEquals("Skull, face and neck", dialog.getComboBox().getToolTipText());
        pressOk();
        assertFields(sentOne(BodyPartInfo.class), "command", "UPDATE_GROUP_BODYPART", "id", 41L, "groupId", 1);
    }

    /**
     * Calendula (23) is written into the given detail object itself, the same object must be
     * stored as MedicineDetailController's detail, and nothing may reach the socket.
     */
    @Test
    void medicineGoesIntoTheDetailWithoutSending() throws Exception {
        DiagnoseDetail detail = ClinicExample.detail();
        controller.setMessage(detail);
        controller.configure("Medicine");
        dialog.getComboBox().setSelectedText("Calendula");
        pressOk();
        assertEquals(23, detail.getMedicineId());
        assertSame(detail, field(MedicineDetailController.getInstance(null), "detail"));
        assertEquals(List.of(), sent());
    }

    /**
     * Syrup is medicine type 62 in MasterData, sent as stateId with the given ids.
     */
    @Test
    void medicineTypeIsSetForTheGivenIds() throws Exception {
        controller.setPatients(new Vector<>(List.of(21L, 22L)));
        controller.configure("MODIFY_MED_TYPE");
        dialog.getComboBox().setSelectedText("Syrup");
        pressOk();
        assertFields(sentOne(MedicineStateRequest.class), "requestType", "UPDATE_MEDI_STATE", "stateId", 62L, "ids", List.of(21L, 22L));
    }

    /**
     * "All" plus the three cached problems gives 4 items; "All" sends id 0 and Asthma sends 33.
     */
    @Test
    void suggestionReportSendsZeroForAll() throws Exception {
        controller.configure("SUGGESTION_REP");
        assertEquals(4, dialog.getComboBox().getItemCount());
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "MEDICATION_SUGGESTION_REPORT", "id", 0L);

        reopen().configure("SUGGESTION_REP");
        dialog.getComboBox().setSelectedText("Asthma");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "id", 33L);
    }

    /**
     * The field starts with the diagnose's suggestion "Rest".
     */
    @Test
    void modifySuggestionSendsTheText() throws Exception {
        controller.setMessage(ClinicExample.diagnose());
        controller.configure("Modify_Suggestion");
        assertEquals("Rest", dialog.getTextField().getText());
        dialog.getTextField().setText("Walk daily");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_SUGGESTION", "id", 201L, "description", "Walk daily");
    }

    /**
     * The diagnose's patient is stored patient 1, whose temperament 72 is Anxious; Calm is 71.
     */
    @Test
    void modifyTemperamentStartsAtThePatientsOwn() throws Exception {
        controller.setMessage(ClinicExample.diagnose());
        controller.configure("Modify_Temprament");
        assertEquals("Anxious", dialog.getComboBox().getSelectedText());
        dialog.getComboBox().setSelectedText("Calm");
        pressOk();
        assertFields(sentOne(DiagnoseRecord.class), "command", "MODIFY_TEMPRAMENT", "id", 201L, "linkId", 71L);
    }

    /**
     * Before a doctor is set, OK sends nothing and shows no notice, leaving the dialog open for
     * setMessage. The Timestamp comparison needs the sent value to be a Timestamp holding the full
     * 15:30 time, unlike the date-only fields.
     */
    @Test
    void doctorLeftSendsTheDateTimeAndNothingWithoutADoctor() throws Exception {
        controller.configure("DOCTOR_LEFT");
        pressOk();
        assertEquals(List.of(), sent());
        assertTrue(dialog.isVisible());

        controller.setMessage(ClinicDirectory.getInstance().getAllocatedDoctors().get(0));
        dialog.getDatePicker().setDate(at(2, 1));
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "DOCTOR_LEFT", "targetId", 11L, "fromDate", new Timestamp(at(2, 1).getTime()));
    }

    /**
     * Here setPatients comes after configure; the chosen patient 3 becomes the target, and the
     * other three (1, 2, 4) are sent as ids.
     */
    @Test
    void patientMergeKeepsTheChosenPatient() throws Exception {
        controller.configure("PATIENT_MERGE");
        controller.setPatients(new Vector<>(ClientContext.getInstance().getPatients()));
        dialog.getComboBox().setSelectedText("Meena Iyer");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "PATIENT_MERGE", "ids", List.of(1L, 2L, 4L), "targetId", 3L);
    }

    /**
     * As with APPT_REP, both 15:30 picks must arrive as local midnight of their days.
     */
    @Test
    void medicineRequirementsSendTheDates() throws Exception {
        controller.configure("MED_REQ");
        dialog.getDatePicker().setDate(at(1, 10));
        dialog.getEndDatePicker().setDate(at(1, 20));
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "GET_MEDICINE_REQUIREMENTS",
                "fromDate", java.sql.Date.valueOf("2026-01-10"), "toDate", java.sql.Date.valueOf("2026-01-20"));
    }

    /**
     * Blood Test's groups 91 and 92 hold items 1001, 1002 and 1003, sent together in that order;
     * "All" sends the Inventory group's (90) five items with "Inventory" as oldName.
     */
    @Test
    void labTestResultSendsTheItemsOfEveryEntryOfTheGroup() throws Exception {
        controller.configure("LAB_TEST_RESULT");
        dialog.getComboBox().setSelectedText("Blood Test");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "GET_LAB_TEST_RESULT", "oldName", "Blood Test", "ids", List.of(1001L, 1002L, 1003L));

        reopen().configure("LAB_TEST_RESULT");
        dialog.getComboBox().setSelectedText("All");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "oldName", "Inventory", "ids", List.of(1000L, 1001L, 1002L, 1003L, 1004L));
    }

    /**
     * Without the Inventory group, OK with "All" shows a notice. With every lab group removed,
     * configure itself shows the notice, so notice() wraps configure instead of OK. Map.copyOf
     * keeps a copy from which the finally block refills the live map.
     */
    @Test
    void labTestResultNeedsLabGroupsAndForAllTheInventory() throws Exception {
        Map<String, ItemGroup> groupsByName = ClientContext.getInstance().getItemGroupsByName();
        ItemGroup inventory = groupsByName.remove("Inventory");
        controller.configure("LAB_TEST_RESULT");
        dialog.getComboBox().setSelectedText("All");
        assertNotice("Wrong selection for Item Group. ");
        groupsByName.put("Inventory", inventory);

        Map<String, Vector<ItemGroup>> labGroups = ClinicCache.getInstance().getLabItemGroups();
        Map<String, Vector<ItemGroup>> saved = Map.copyOf(labGroups);
        labGroups.clear();
        try {
            reopen();
            assertEquals("Trade Name not defined for any Item Group", notice(() -> controller.configure("LAB_TEST_RESULT")));
        } finally {
            labGroups.putAll(saved);
        }
    }

    /**
     * The record's id 601 is sent as targetId and Sunil's id 82 as id.
     */
    @Test
    void modifyCollectionBoySetsTheBoyOfTheRecord() throws Exception {
        RecordMessage record = new RecordMessage();
        record.setRecordId(601);
        controller.setMessage(record);
        controller.configure("MODIFY_COLLECTION_BOY");
        dialog.getComboBox().setSelectedText("Sunil");
        pressOk();
        assertFields(sentOne(ReportRequest.class), "requestType", "UPDATE_BOY_ID", "id", 82L, "targetId", 601L);
    }

    /**
     * Each row pairs an action with the notice that OK is expected to show when nothing has been
     * chosen or typed after configure.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "DIRECT_DAIGNOSE|Patient selection Error. Select again.",
        "MODIFY_SUPPLIER|Supplier name cannot be left empty",
        "Modify_Problem|Problem can not Empty",
        "Modify_Medicine|Medicine can not Empty",
        "Modify_BODYPART|Body Part can not Empty",
        "Medicine|Please select Valid Medicine first",
        "PATIENT_MERGE|Please select Valid Patient first",
        "MODIFY_COLLECTION_BOY|Enter Valid Message"})
    void okWithNothingChosenShowsANotice(String action, String notice) throws Exception {
        controller.configure(action);
        assertNotice(notice);
    }

    /**
     * Disposes before releasing, then re-reads the dialog field; it returns the controller so that
     * a call can follow directly.
     */
    private ClinicController reopen() throws Exception {
        dialog.dispose();
        controller.release();
        SwingUtilities.invokeAndWait(() -> controller = ClinicController.getInstance());
        dialog = field(controller, "dialog");
        return controller;
    }

    /**
     * invokeAndWait waits until the click's listeners return; when OK brings up a modal notice
     * this would not return until the notice closes, which is why assertNotice uses notice()
     * instead.
     */
    private void pressOk() throws Exception {
        SwingUtilities.invokeAndWait(find(dialog, "OK")::doClick);
    }

    /**
     * Searches depth-first through nested containers, which is needed because a dialog's direct
     * child is its root pane. It returns null if no button has the text.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            AbstractButton found = c instanceof AbstractButton b && text.equals(b.getText()) ? b
                    : c instanceof Container inner ? find(inner, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses OK, expecting the notice: its text is returned, nothing is sent and the dialog stays. */
    private void assertNotice(String expected) throws Exception {
        // The button is found and bound before notice() runs, so a missing OK button fails here.
        assertEquals(expected, notice(find(dialog, "OK")::doClick));
        assertEquals(List.of(), sent());
        assertTrue(dialog.isVisible());
    }

    /** Runs the action on the event thread, where it shows a notice, and closes the notice; returns its text. */
    private static String notice(Runnable action) throws Exception {
        // Completed only after the action returns, which for a modal notice is after it has been
        // closed.
        CompletableFuture<Void> done = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            action.run();
            done.complete(null);
        });
        // Polls up to 100 times at 50 ms, about 5 s in all, for a showing JDialog whose first
        // content component is a JOptionPane. Setting its value on the event thread closes it;
        // done.get then waits for the action to finish, so later assertions see its effects.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog d && d.getContentPane().getComponent(0) instanceof JOptionPane pane) {
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    done.get(5, TimeUnit.SECONDS);
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no notice was shown");
    }

    /** The one message sent; the dialog has closed. */
    private Object sentOne(Class<?> type) throws Exception {
        // Expects exactly one message and a hidden dialog, and returns the message checked against
        // type for assertFields.
        List<Object> messages = sent();
        assertEquals(1, messages.size());
        assertFalse(dialog.isVisible());
        return assertInstanceOf(type, messages.get(0));
    }

    /**
     * Every connection carries one object; the loop ends only when no connection arrives within
     * the 300 ms timeout, so each call takes at least that long.
     */
    private static List<Object> sent() throws Exception {
        List<Object> messages = new ArrayList<>();
        while (true) {
            try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                messages.add(in.readObject());
            } catch (SocketTimeoutException e) {
                return messages;
            }
        }
    }

    /**
     * Takes name and value pairs and compares them with equals, so the value's boxed type matters:
     * 11L needs a Long, while 1 needs an Integer. The field name is the failure message.
     */
    private static void assertFields(Object message, Object... namesAndValues) throws Exception {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            assertEquals(namesAndValues[i + 1], field(message, (String) namesAndValues[i]), (String) namesAndValues[i]);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object object, String name) throws Exception {
        Class<?> type = object.getClass();
        while (Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    /** 15:30 on the day of 2026, so that the date-only values drop the time. */
    private static Date at(int month, int day) {
        return Date.from(LocalDateTime.of(2026, month, day, 15, 30).atZone(ZoneId.systemDefault()).toInstant());
    }
}
