/*
 * Runs one reusable dialog for many small clinic tasks, with a string action choosing the task.
 * configure(action) decides which widgets show, sets the title and fills the main combo box,
 * sometimes pre-filling it from the record given to setMessage. submit() later reads the same
 * widgets for the same action, builds a request message, sends it through the module and closes
 * the dialog. The action, message, patients and itemGroups fields carry state from configure to
 * submit. Some actions need setMessage or setPatients before configure, and PATIENT_MERGE needs
 * configure before setPatients. release() drops the shared instance so the next getInstance builds
 * a new dialog.
 */
package com.as.clinic;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * The dialog factory receives this object as its DialogActionListener, so the dialog can call back
 * into submit, refreshGroup and the open and close hooks below.
 */
public final class ClinicController implements com.as.interfaces.DialogActionListener {
    /**
     * Owning module, used in two ways: it supplies the dialog factory in the constructor, and
     * every request built in submit goes out through its send method.
     */
    private final ClinicModule app;
    private final com.as.client.asui.commonUI.ClinicDialog dialog;
    /**
     * Record being edited, set through setMessage. Its runtime type depends on the action:
     * PatientInfo for MODIFY_REG_NO; DiagnoseInfo for Modify_Problem, Modify_DATE,
     * Modify_Suggestion and Modify_Temprament; DiagnoseDetail for Modify_Medicine, Modify_BODYPART
     * and Medicine; BodyPartInfo for REPLACE_BODYPART and modify_group; MedicineInfo for
     * REPLACE_MEDI; DiagnoseRecord for REPLACE_DISEASE; EmployeeInfo for DOCTOR_LEFT;
     * RecordMessage for MODIFY_COLLECTION_BOY. The casts throw ClassCastException if a record of
     * another type is stored.
     */
    private com.as.common.BaseMessage message;
    /**
     * Task key saved by configure and matched again in submit. configure trims it before
     * comparing. Some submit branches compare the raw string (APPT_REP, Send_SMS, MODIFY_SUPPLIER,
     * DIRECT_DAIGNOSE, DIAGNOSE_REPORT, the three REPLACE keys, MED_REQ, LAB_TEST_RESULT), so
     * callers pass the exact key with no surrounding spaces.
     */
    private String action;

    private final com.as.client.asui.common.SessionContext session;
    /**
     * Shared instance, created lazily by getInstance and set back to null by release.
     */
    private static ClinicController instance = null;
    /**
     * Raw Vector whose contents depend on the action. Send_SMS and PATIENT_MERGE read its elements
     * as PatientInfo. MODIFY_SUPPLIER and MODIFY_MED_TYPE pass it unchanged to setIds as the list
     * of records to update.
     */
    private Vector patients;
    /**
     * Lab item groups keyed by group name, loaded in the LAB_TEST_RESULT branch of configure.
     * submit uses the selected key to find the groups whose item ids it collects.
     */
    private Hashtable<String, Vector<com.as.common.messages.ItemGroup>> itemGroups;

    /**
     * Builds the controller on the first call and returns the same one until release clears it.
     * Building it also creates and shows the dialog, so the window appears before any configure
     * call shapes it.
     */
    public static ClinicController getInstance() {
        if (instance == null) {
            instance = new ClinicController(ClinicModule.getInstance());

        }
        return instance;
    }

    /** Creates a new instance of ClinicController */
    private ClinicController(ClinicModule app) {

        this.app = app;
        // Session taken from the client context when the controller is built.
        session = com.as.client.asui.common.ClientContext.getInstance().getSession();
        // The factory gets this controller so the dialog it creates reports back here.
        dialog = app.getDialogFactory().createDialog(this);

        // Centring uses the dialog's size at creation. configure later calls pack, which can
        // change the size without moving the dialog again.
        dialog.setLocation(com.as.client.asui.common.UiUtils.centerOnScreen(dialog.getSize()));
        dialog.setResizable(false);
        // The dialog becomes visible here, in the constructor, before configure has set any title
        // or widget.
        dialog.setVisible(true);

    }

    /**
     * Lays out the shared dialog for one action and stores the action for submit. Each branch sets
     * the title, hides the widgets the task does not use and fills the combo box from a cache or
     * master list; several branches also pre-fill from the stored message. An action that matches
     * no branch still gets the five widgets below made visible, but nothing else changes.
     */
    public void configure(String action) {
        this.action = action;

        // Only these five widgets are made visible again on every call. The combo boxes, the date
        // pickers, the date labels and the text field keep whatever visibility the previous
        // configure left them with, unless the chosen branch sets them itself.
        dialog.getCheckBox().setVisible(true);
        dialog.getComboLabel().setVisible(true);
        dialog.getSecondComboLabel().setVisible(true);
        dialog.getThirdComboLabel().setVisible(true);
        dialog.getTextLabel().setVisible(true);

        dialog.requestFocus();
        dialog.setResizable(false);
        // Focus goes to the start-date editor before the branch runs, and many branches then hide
        // that picker.
        dialog.getDatePicker().editor.requestFocus();
        // Appointment report keeps only the date range, which submit reads from both pickers. The
        // pickers are not set visible here, so they show only if an earlier configure did not hide
        // them.
        if (action.trim().equals("APPT_REP")) {
            dialog.setTitle("Appointment Report");
            dialog.getComboBox().setVisible(false);
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getComboLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(false);
            dialog.getTextField().setVisible(false);
            dialog.getCheckBox().setVisible(false);

            // The size is first set to the content panel's size, then pack() resizes the dialog to
            // its preferred size with the hidden widgets left out. Every branch ends with this
            // pair.
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("DIRECT_DAIGNOSE")) {
            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.setTitle("DIRECT DAIGNOSE");
            // Patients come from the client context. submit reads the selected entry back as a
            // PatientInfo object, not as text.
            dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toPatientItems(com.as.client.asui.common.ClientContext.getInstance().getPatients(), false));
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setText("Patient Name");
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(false);
            dialog.getTextField().setVisible(false);
            dialog.getCheckBox().setVisible(false);
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();

        } else if (action.trim().equals("MODIFY_SUPPLIER")) {
            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.setTitle("Modify Supplier");
            // Supplier names are shown as plain text. submit turns the chosen name back into an id
            // with MasterData.getSupplierId.
            dialog.getComboBox().setItems(com.as.client.asui.common.MasterData.getInstance().getSupplierNames());
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setText("Supplier Name");
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(false);
            dialog.getTextField().setVisible(false);
            dialog.getCheckBox().setVisible(false);
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("DIAGNOSE_REPORT")) {
            dialog.setTitle("Diagnose Report");
            dialog.getComboBox().setVisible(true);
            // Loads the patient list with an "All" entry and selects it. In submit, "All" means no
            // patient id is set on the report request.
            dialog.getComboBox().loadItems(true, com.as.client.asui.common.ComboModels.getInstance().toPatientItems(com.as.client.asui.common.ClientContext.getInstance().getPatients(), true), true);
            dialog.getComboBox().setSelectedText("All");
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setText("Patient Name");
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(false);
            dialog.getTextField().setVisible(false);
            dialog.getCheckBox().setVisible(false);

            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("REPLACE_BODYPART") || action.trim().equals("REPLACE_MEDI") || action.trim().equals("REPLACE_DISEASE")) {

            if (action.equals("REPLACE_DISEASE")) {
                dialog.setTitle("Replace Disease");
            } else if (action.equals("REPLACE_MEDI")) {
                dialog.setTitle("Replace Medicine");
            } else {
                dialog.setTitle("Replace Body Part");
            }

            dialog.getComboBox().setVisible(true);

            if (action.equals("REPLACE_MEDI")) {
                dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toMedicineItems(com.as.client.asui.common.ClinicCache.getInstance().getMedicines()));
            } else if (action.equals("REPLACE_DISEASE")) {
                dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toProblemItems(com.as.client.asui.common.ClinicCache.getInstance().getProblems()));
            } else {
                // Body part names come from the module. submit maps the chosen name to an id
                // through the cache's name map.
                dialog.getComboBox().setItems(ClinicModule.getBodyPartNames());
            }
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setText("Replace With");
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(false);
            dialog.getTextField().setVisible(false);
            dialog.getCheckBox().setVisible(false);

            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("Send_SMS")) {
            dialog.setTitle("Send SMS " + patients.size());
            dialog.getComboBox().setVisible(false);
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(true);
            dialog.getCheckBox().setVisible(false);

            dialog.getTextField().setVisible(true);
            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("MODIFY_REG_NO")) {
            dialog.setTitle("Modify Reg No.");
            dialog.getComboBox().setVisible(false);
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(true);
            dialog.getCheckBox().setVisible(false);

            dialog.getTextField().setVisible(true);
            // The shared key listener from the factory is removed before it is added. This keeps
            // one copy attached even when configure runs again on the same dialog.
            dialog.getTextField().removeKeyListener(com.as.interfaces.cellRenderer.KeyListenerFactory.getInstance().getKeyListener());
            dialog.getTextField().addKeyListener(com.as.interfaces.cellRenderer.KeyListenerFactory.getInstance().getKeyListener());
            // With no stored message the text field keeps its earlier text.
            com.as.common.messages.PatientInfo p = (com.as.common.messages.PatientInfo) message;
            if (p != null) {
                dialog.getTextField().setText(p.getRegNo());
            }
            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("Modify_Problem")) {
            dialog.getDatePicker().setVisible(false);
            dialog.getEndDatePicker().setVisible(false);
            dialog.setTitle("Modify Problem");
            dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toProblemItems(com.as.client.asui.common.ClinicCache.getInstance().getProblems()));
            dialog.getComboLabel().setVisible(true);
            dialog.getComboLabel().setText("Problem");
            dialog.getTextField().setVisible(true);
            dialog.getSecondCombo().setVisible(false);
            dialog.getThirdCombo().setVisible(false);
            dialog.getDateLabel().setVisible(false);
            dialog.getEndDateLabel().setVisible(false);
            dialog.getSecondComboLabel().setVisible(false);
            dialog.getThirdComboLabel().setVisible(false);
            dialog.getTextLabel().setVisible(true);
            dialog.getTextLabel().setText("Problem Desc");
            dialog.getCheckBox().setVisible(false);
            com.as.common.messages.DiagnoseInfo p = (com.as.common.messages.DiagnoseInfo) message;

            if (p != null) {
                com.as.common.messages.DiagnoseProblem d = p.getProblems().get(0);


                // A problem id above zero is turned into its name through the cache's id map. For
                // example, problem id 7 selects the name stored under 7. An id of zero or less
                // passes an empty string instead.
                dialog.getComboBox().setSelectedText(d.getProblemId() > 0 ? com.as.client.asui.common.ClinicCache.getInstance().getProblemsById().get(d.getProblemId()).getName() : "");

                dialog.getTextField().setText(d.getDescription());
            }
            dialog.setSize(dialog.getContentPanel().getSize());
            dialog.pack();
        } else if (action.trim().equals("Modify_Medicine")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Medicine");
                dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toMedicineItems(com.as.client.asui.common.ClinicCache.getInstance().getMedicines()));

                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Medicine");
                dialog.getTextField().setVisible(true);
                dialog.getCheckBox().setVisible(true);
                dialog.getCheckBox().setText("Same Composition");
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(true);
                dialog.getTextLabel().setText("Dillution");

                com.as.common.messages.DiagnoseDetail p = (com.as.common.messages.DiagnoseDetail) message;
                if (p != null) {
                    // A medicine id above zero is turned into a name through the medicine cache.
                    // The detail's remark fills the text field.
                    dialog.getComboBox().setSelectedText(p.getMedicineId() > 0 ? com.as.client.asui.common.ClinicCache.getInstance().getMedicineCache().getNameById(p.getMedicineId()) : "");
                    dialog.getTextField().setText(p.getRemark());
                }
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("Modify_BODYPART")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Body Part");
                dialog.getComboBox().setItems(ClinicModule.getBodyPartNames());

                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Body Part ");
                dialog.getTextField().setVisible(true);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(true);
                dialog.getTextLabel().setText("Effect");
                dialog.getCheckBox().setVisible(false);
                com.as.common.messages.DiagnoseDetail p = (com.as.common.messages.DiagnoseDetail) message;
                if (p != null) {
                    dialog.getComboBox().setSelectedText(p.getBodyPartId() > 0 ? com.as.client.asui.common.ClinicCache.getInstance().getBodyPartsById().get(p.getBodyPartId()).getName() : "");
                    dialog.getTextField().setText(p.getRemark());
                }
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("Modify_DATE")) {
                dialog.getDatePicker().setVisible(true);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Date Dialog");
                dialog.getComboLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.getComboBox().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(true);
                dialog.getDateLabel().setText("Date");
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                com.as.common.messages.DiagnoseInfo p = (com.as.common.messages.DiagnoseInfo) message;

                dialog.getDatePicker().setDate(p.getDiagnoseDate());
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();

            } else if (action.trim().equals("modify_group")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Group");
                dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toGroupItems(ClinicDirectory.getInstance().getGroups()));

                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Modify Group");
                dialog.getTextField().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(true);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                com.as.common.messages.BodyPartInfo p = (com.as.common.messages.BodyPartInfo) message;

                if (p != null) {


                    dialog.getComboBox().setSelectedText(p.getGroupId() > 0 ? ClinicDirectory.getInstance().getGroups().get(p.getGroupId()).getName() : "");

                }
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();

            } else if (action.trim().equals("Medicine")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Medicine");
                dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toMedicineItems(com.as.client.asui.common.ClinicCache.getInstance().getMedicines()));

                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Medicine");
                dialog.getTextField().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(true);
                dialog.getTextLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                com.as.common.messages.DiagnoseDetail p = (com.as.common.messages.DiagnoseDetail) message;
                if (p != null) {
                    dialog.getComboBox().setSelectedText(p.getMedicineId() > 0 ? com.as.client.asui.common.ClinicCache.getInstance().getMedicineCache().getNameById(p.getMedicineId()) : "");
                }
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("MODIFY_MED_TYPE")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Medicine Type");
                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Medicine Type");
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setItems(com.as.client.asui.common.MasterData.getInstance().getMedicineTypeNames());
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("SUGGESTION_REP")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Suggestion Report Dialog");
                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Problem");
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setItemsWithAll(true, com.as.client.asui.common.ComboModels.getInstance().toProblemItems(com.as.client.asui.common.ClinicCache.getInstance().getProblems()));
                dialog.getComboBox().setSelectedText("All");
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("Modify_Suggestion")) {
                com.as.common.messages.DiagnoseInfo p = (com.as.common.messages.DiagnoseInfo) message;
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Suggestion Dialog");
                dialog.getComboLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setText("Suggestion");
                dialog.getTextLabel().setVisible(true);
                dialog.getTextField().setText(p.getSuggestion());
                dialog.getTextField().setVisible(true);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();

            } else if (action.trim().equals("Modify_Temprament")) {
                com.as.common.messages.DiagnoseInfo p = (com.as.common.messages.DiagnoseInfo) message;
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Temprament Dialog");
                dialog.getComboLabel().setText("Temprament");
                dialog.getComboLabel().setVisible(true);
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setItems(com.as.client.asui.common.MasterData.getInstance().getTempramentNames());
                dialog.getComboBox().setSelectedText(com.as.client.asui.common.MasterData.getInstance().getTempramentName(p.getPatientDetails().getTempramentId()));
                dialog.getComboBox().setVisible(true);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("DOCTOR_LEFT")) {
                dialog.getDatePicker().setVisible(true);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Doctor Left Dialog");
                dialog.getDateLabel().setText("Date");
                dialog.getComboLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(true);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("PATIENT_MERGE")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Merge Patient");
                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Merge In");
                dialog.getCheckBox().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("MED_REQ")) {
                dialog.getDatePicker().setVisible(true);
                dialog.getEndDatePicker().setVisible(true);
                dialog.setTitle("Medicines Requirement Dialog");
                dialog.getComboLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                dialog.getComboBox().setVisible(false);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(true);
                dialog.getEndDateLabel().setVisible(true);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            } else if (action.trim().equals("LAB_TEST_RESULT")) {
                dialog.setTitle("Lab Test Result Report");
                dialog.getComboBox().setVisible(true);
                itemGroups = com.as.client.asui.common.ClinicCache.getInstance().getLabItemGroups();
                if (itemGroups.size() > 0) {
                    dialog.getComboBox().setItems(getItemGroupNames());
                    // Index 0 is whichever key the Hashtable enumerates first, because the names
                    // are not sorted.
                    dialog.getComboBox().selectIndex(0);
                    dialog.getSecondCombo().setVisible(false);
                    dialog.getThirdCombo().setVisible(false);
                    dialog.getComboLabel().setVisible(true);
                    dialog.getComboLabel().setText("Item Group");
                    dialog.getSecondComboLabel().setVisible(false);
                    dialog.getThirdComboLabel().setVisible(false);
                    dialog.getTextLabel().setVisible(false);
                    dialog.getTextField().setVisible(false);
                    dialog.getCheckBox().setVisible(false);

                    dialog.setSize(dialog.getContentPanel().getSize());
                    dialog.pack();

                } else {
                    com.as.client.asui.common.MessageBox.showMessage(dialog, "Trade Name not defined for any Item Group");

                }
            } else if (action.trim().equals("MODIFY_COLLECTION_BOY")) {
                dialog.getDatePicker().setVisible(false);
                dialog.getEndDatePicker().setVisible(false);
                dialog.setTitle("Modify Boy");
                dialog.getComboBox().setItems(com.as.client.asui.common.MasterData.getInstance().getCollectionBoyNames(false));
                dialog.getComboLabel().setVisible(true);
                dialog.getComboLabel().setText("Collection Boy");
                dialog.getTextField().setVisible(true);
                dialog.getSecondCombo().setVisible(false);
                dialog.getThirdCombo().setVisible(false);
                dialog.getDateLabel().setVisible(false);
                dialog.getEndDateLabel().setVisible(false);
                dialog.getSecondComboLabel().setVisible(false);
                dialog.getThirdComboLabel().setVisible(false);
                dialog.getTextLabel().setVisible(false);
                dialog.getCheckBox().setVisible(false);
                dialog.getTextField().setVisible(false);
                dialog.setSize(dialog.getContentPanel().getSize());
                dialog.pack();
            }
    }

    /**
     * Clears only the static reference. The dialog is not closed here, and the next getInstance
     * creates a new controller and a new dialog.
     */
    public void release() {
        instance = null;
    }

    /**
     * Runs the stored action against the current widget values. Each branch checks its input,
     * builds one request message, sends it through the module and closes the dialog. When a check
     * fails, a message box is shown and the method returns with the dialog still open. A null or
     * unknown action does nothing.
     */
    public void submit() {
        if (action != null && action.equals("APPT_REP")) {
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setRequestType("APPOINTMENT_REP");
            p.setModuleName("CLINIC");
            // Both picker dates are converted with UiUtils.toDateValue before they go into the
            // request.
            p.setToDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getEndDatePicker().getDate()));
            p.setFromDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getDatePicker().getDate()));
            // For a login user linked to an employee, the report is limited to the first allocated
            // doctor's employee id. With no allocated doctor nothing is sent. Other users leave
            // the id unset.
            if (com.as.client.asui.common.ClientContext.getInstance().getLoginUser().getEmployee() != null) {
                if (ClinicDirectory.getInstance().getAllocatedDoctors().size() <= 0) {
                    com.as.client.asui.common.MessageBox.showMessage(dialog, "No doctor allocated for this user.");
                    dialog.getComboBox().requestFocus();
                    return;
                }
                p.setId(ClinicDirectory.getInstance().getAllocatedDoctors().firstElement().getEmployeeId());
            }
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("MODIFY_COLLECTION_BOY")) {
            // Finds the collection boy by the exact text selected in the combo. A name with no
            // entry stops here with a message.
            com.as.common.messages.CollectionBoy boy = com.as.client.asui.common.ClientContext.getInstance().getCollectionBoys().get(dialog.getComboBox().getSelectedText());
            if (boy == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Enter Valid Message");
                dialog.getComboBox().requestFocus();
                return;
            }
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setId(boy.getId());
            // The record whose boy is changed is identified by the stored message's record id,
            // which is sent as the target.
            p.setTargetId(((com.as.common.RecordMessage) message).getRecordId());
            p.setRequestType("UPDATE_BOY_ID");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.equals("Send_SMS")) {
            // An empty message text blocks sending and puts focus back on the field.
            if (dialog.getTextField().getText().length() == 0) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Enter Valid Message");
                dialog.getTextField().requestFocus();
                return;
            }
            // With no patients the method returns silently and the dialog stays open.
            if (patients == null || patients.isEmpty()) {
                return;
            }
            Vector<String> numbers = new Vector<>();
            // Keeps only mobile numbers exactly 10 characters long, each one once. For example,
            // two patients sharing one 10-digit mobile and a third with an 8-digit mobile produce
            // a list of one number.
            for (int i = 0; i < patients.size(); i++) {
                com.as.common.messages.PatientInfo pInfo = (com.as.common.messages.PatientInfo) patients.elementAt(i);
                if (pInfo != null && pInfo.getMobile() != null && pInfo.getMobile().length() == 10 && !numbers.contains(pInfo.getMobile())) {
                    numbers.add(pInfo.getMobile());
                }
            }
            com.as.client.asui.common.ClientContext.getInstance().sendSms(numbers, dialog.getTextField().getText());
            dialog.closeDialog();
        } else if (action != null && action.equals("MODIFY_SUPPLIER")) {
            // A null or empty supplier name stops the update before any id lookup.
            if (dialog.getComboBox().getSelectedText() == null || dialog.getComboBox().getSelectedText().isEmpty()) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Supplier name cannot be left empty");
                dialog.getComboBox().requestFocus();
                return;
            }
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setId(com.as.client.asui.common.MasterData.getInstance().getSupplierId(dialog.getComboBox().getSelectedText()));
            p.setRequestType("UPDATE_MEDI_SUPPLIER");
            // The ids to update come unchanged from the patients field, which setPatients filled
            // for this action.
            p.setIds(patients);
            p.setModuleName("CLINIC");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.equals("DIRECT_DAIGNOSE")) {
            // The selected combo entry must be a PatientInfo. Its id is handed to the diagnose
            // component, and the dialog is disposed without any request being sent.
            com.as.common.messages.PatientInfo pInfo = (com.as.common.messages.PatientInfo) dialog.getComboBox().getSelectedObject();
            if (pInfo == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Patient selection Error. Select again.");
                dialog.getComboBox().requestFocus();
                return;
            }
            DiagnoseTopComponent diagnoseComponent = DiagnoseTopComponent.findInstance();
            diagnoseComponent.setPatientId(pInfo.getPatientId());
            dialog.dispose();
        } else if (action != null && action.equals("DIAGNOSE_REPORT")) {
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setRequestType("DIAGNOSE_REP");
            // The diagnose report request is always marked pending. The patient id is set only
            // when the selection is something other than "All".
            p.setPending(true);
            p.setModuleName("CLINIC");
            p.setToDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getEndDatePicker().getDate()));
            p.setFromDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getDatePicker().getDate()));
            if (!dialog.getComboBox().getSelectedText().equals("All")) {
                com.as.common.messages.PatientInfo pInfo = (com.as.common.messages.PatientInfo) dialog.getComboBox().getSelectedObject();
                p.setId(pInfo.getPatientId());
            }
            if (com.as.client.asui.common.ClientContext.getInstance().getLoginUser().getEmployee() != null) {
                if (ClinicDirectory.getInstance().getAllocatedDoctors().size() <= 0) {
                    com.as.client.asui.common.MessageBox.showMessage(dialog, "No doctor allocated for this user.");
                    dialog.getComboBox().requestFocus();
                    return;
                }
                p.setDoctorId(ClinicDirectory.getInstance().getAllocatedDoctors().firstElement().getEmployeeId());
            }
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.equals("REPLACE_BODYPART")) {
            // The replacement is sent as a new BodyPartInfo carrying the current record's id and
            // the replacement id as a string. The selected text must be a key of the cache's name
            // map, because the lookup result is used without a check.
            com.as.common.messages.BodyPartInfo mBody = new com.as.common.messages.BodyPartInfo();
            com.as.common.messages.BodyPartInfo cBody = (com.as.common.messages.BodyPartInfo) message;

            mBody.setReplacementId(String.valueOf(com.as.client.asui.common.ClinicCache.getInstance().getBodyPartsByName().get(dialog.getComboBox().getSelectedText()).getId()));
            mBody.setId(cBody.getId());
            mBody.setCommand("REPLACE_BODYPART");
            app.send(mBody);
            dialog.closeDialog();

        } else if (action != null && action.equals("REPLACE_MEDI")) {
            // Same pattern for medicines: the chosen name is resolved through the medicine cache's
            // findByName, and its id is sent as a string.
            com.as.common.messages.MedicineInfo cMedi = (com.as.common.messages.MedicineInfo) message;
            com.as.common.messages.MedicineInfo mMedi = new com.as.common.messages.MedicineInfo();
            mMedi.setReplacementId(String.valueOf(com.as.client.asui.common.ClinicCache.getInstance().getMedicineCache().findByName(dialog.getComboBox().getSelectedText()).getId()));
            mMedi.setId(cMedi.getId());
            mMedi.setCommand("REPLACE_MEDI");
            app.send(mMedi);
            dialog.closeDialog();
        } else if (action != null && action.equals("REPLACE_DISEASE")) {
            // Same pattern for diseases: the chosen name is resolved through the cache's problem
            // name map.
            com.as.common.messages.DiagnoseRecord cDisease = (com.as.common.messages.DiagnoseRecord) message;
            com.as.common.messages.DiagnoseRecord mDisease = new com.as.common.messages.DiagnoseRecord();
            mDisease.setReplacementId(String.valueOf(com.as.client.asui.common.ClinicCache.getInstance().getProblemsByName().get(dialog.getComboBox().getSelectedText()).getId()));
            mDisease.setId(cDisease.getId());
            mDisease.setCommand("REPLACE_DISEASE");
            app.send(mDisease);
            dialog.closeDialog();
        } else if (action != null && action.trim().equals("MODIFY_REG_NO")) {
            com.as.common.messages.PatientInfo pInfo = new com.as.common.messages.PatientInfo();
            com.as.common.messages.PatientInfo p = (com.as.common.messages.PatientInfo) message;
            // A patient with an account id above zero keeps the current registration number. The
            // dialog stays open after the message.
            if (p.getAccountId() > 0) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Account information exists cannot update registration number");
                return;
            }
            pInfo.setRegNo(dialog.getTextField().getText());
            pInfo.setPatientId(p.getPatientId());
            // Only the new registration number, the patient id and this message key are sent; no
            // other patient field is filled.
            pInfo.setMsg_key("UPDATE_REG_NO");
            app.send(pInfo);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Modify_Problem")) {
            com.as.common.messages.DiagnoseRecord p;
            // Only a null selection is rejected here. Any other text goes into the problem name
            // lookup.
            if (dialog.getComboBox().getSelectedText() == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Problem can not Empty");
                return;
            }
            p = new com.as.common.messages.DiagnoseRecord();
            // The record id comes from the first problem of the stored DiagnoseInfo, and the link
            // id is the chosen problem's id.
            p.setId(((com.as.common.messages.DiagnoseInfo) message).getProblems().elementAt(0).getId());
            p.setLinkId(com.as.client.asui.common.ClinicCache.getInstance().getProblemsByName().get(dialog.getComboBox().getSelectedText()).getId());
            p.setDescription(dialog.getTextField().getText());
            p.setCommand("MODIFY_PROBLEM");
            app.send(p);
            dialog.closeDialog();
        } else if (action != null && action.trim().equals("Modify_Medicine")) {
            if (dialog.getComboBox().getSelectedText() == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Medicine can not Empty");
                return;
            }
            com.as.common.messages.DiagnoseRecord p = new com.as.common.messages.DiagnoseRecord();

            com.as.common.messages.DiagnoseDetail m = (com.as.common.messages.DiagnoseDetail) message;

            p.setId(m.getId());
            // With "Same Composition" ticked, the request also carries the chosen name, the
            // duplicate flag and the detail's derived-from id. The link id below is set in both
            // cases.
            if (dialog.getCheckBox().isSelected()) {
                p.setNewName(dialog.getComboBox().getSelectedText());
                p.setDuplicateRequest(true);
                p.setDerivedFromId(m.getDerivedFromId());
            }
            p.setLinkId(com.as.client.asui.common.ClinicCache.getInstance().getMedicineCache().findByName(dialog.getComboBox().getSelectedText()).getId());
            p.setDescription(dialog.getTextField().getText());
            p.setCommand("MODIFY_MEDI");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Modify_BODYPART")) {
            if (dialog.getComboBox().getSelectedText() == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Body Part can not Empty");
                return;
            }
            com.as.common.messages.DiagnoseRecord p = new com.as.common.messages.DiagnoseRecord();
            // The stored detail's id names the line to change, and the chosen body part's id
            // becomes the link id.
            p.setId(((com.as.common.messages.DiagnoseDetail) message).getId());
            p.setLinkId(com.as.client.asui.common.ClinicCache.getInstance().getBodyPartsByName().get(dialog.getComboBox().getSelectedText()).getId());
            p.setDescription(dialog.getTextField().getText());
            p.setCommand("MODIFY_BODYPART");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Modify_DATE")) {
            com.as.common.messages.DiagnoseRecord p = new com.as.common.messages.DiagnoseRecord();
            p.setId(((com.as.common.messages.DiagnoseInfo) message).getId());
            // The picked date is sent in the request's fy_from_date field, against the stored
            // diagnose id.
            p.setFy_from_date(com.as.client.asui.common.UiUtils.toDateValue(dialog.getDatePicker().getDate()));
            p.setCommand("MODIFY_DIAGNOSE_DATE");
            app.send(p);
            dialog.closeDialog();
        } else if (action != null && action.trim().equals("modify_group")) {
            com.as.common.messages.BodyPartInfo cBody = (com.as.common.messages.BodyPartInfo) message;
            com.as.common.messages.BodyPartInfo mBody = new com.as.common.messages.BodyPartInfo();
            mBody.setId(cBody.getId());
            // The group is found by the selected name, and its id is cast to int for setGroupId.
            mBody.setGroupId((int) ClinicDirectory.getInstance().getGroup(dialog.getComboBox().getSelectedText()).getId());
            mBody.setCommand("UPDATE_GROUP_BODYPART");
            app.send(mBody);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Medicine")) {
            // The selected object must be a MedicineInfo. A null selection keeps the dialog open.
            com.as.common.messages.MedicineInfo medi = (com.as.common.messages.MedicineInfo) dialog.getComboBox().getSelectedObject();
            if (medi == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Please select Valid Medicine first");
                dialog.getComboBox().requestFocus();
                return;
            }
            MedicineDetailController d = MedicineDetailController.getInstance(null);
            com.as.common.messages.DiagnoseDetail dis = (com.as.common.messages.DiagnoseDetail) message;
            // The stored DiagnoseDetail object itself is changed, not a copy, and is then passed
            // to the medicine detail controller.
            dis.setMedicineId(medi.getId());
            d.setDetail(dis);

            dialog.closeDialog();

        } else if (action != null && action.trim().equals("MODIFY_MED_TYPE")) {
            com.as.common.messages.MedicineStateRequest ctype = new com.as.common.messages.MedicineStateRequest();
            // The chosen type name is mapped to an id through master data and applied to every id
            // in patients.
            ctype.setStateId(com.as.client.asui.common.MasterData.getInstance().getMedicineTypeId(dialog.getComboBox().getSelectedText()));
            ctype.setRequestType("UPDATE_MEDI_STATE");
            ctype.setIds(patients);
            ctype.setModuleName("CLINIC");
            app.send(ctype);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("SUGGESTION_REP")) {
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            // "All" is matched ignoring case and sent as id 0. Any other name is resolved through
            // the cache's problem name map.
            if (dialog.getComboBox().getSelectedText().equalsIgnoreCase("All")) {
                p.setId(0);
            } else {
                p.setId(com.as.client.asui.common.ClinicCache.getInstance().getProblemsByName().get(dialog.getComboBox().getSelectedText()).getId());
            }
            p.setRequestType("MEDICATION_SUGGESTION_REPORT");
            p.setModuleName("CLINIC");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Modify_Suggestion")) {
            com.as.common.messages.DiagnoseRecord p = new com.as.common.messages.DiagnoseRecord();
            p.setId(((com.as.common.messages.DiagnoseInfo) message).getId());
            p.setDescription(dialog.getTextField().getText());
            p.setCommand("MODIFY_SUGGESTION");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("Modify_Temprament")) {
            com.as.common.messages.DiagnoseRecord p = new com.as.common.messages.DiagnoseRecord();
            // The chosen temperament name is mapped to an id that becomes the link id, together
            // with the text field's contents as the description.
            p.setId(((com.as.common.messages.DiagnoseInfo) message).getId());
            p.setLinkId(com.as.client.asui.common.MasterData.getInstance().getTempramentId(dialog.getComboBox().getSelectedText()));
            p.setDescription(dialog.getTextField().getText());
            p.setCommand("MODIFY_TEMPRAMENT");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.trim().equals("DOCTOR_LEFT")) {
            // Without a stored EmployeeInfo nothing is sent and the dialog stays open.
            if (message != null) {
                com.as.common.messages.EmployeeInfo emp = (com.as.common.messages.EmployeeInfo) message;
                com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
                p.setRequestType("DOCTOR_LEFT");
                // This action converts the date with SessionContext.toDateTime; the report actions
                // use UiUtils.toDateValue.
                p.setFromDate(com.as.client.asui.common.SessionContext.toDateTime(dialog.getDatePicker().getDate()));
                p.setTargetId(emp.getEmployeeId());
                p.setModuleName("CLINIC");
                app.send(p);
                dialog.closeDialog();

            }
        } else if (action != null && action.trim().equals("PATIENT_MERGE")) {
            // The merge target is the PatientInfo selected in the combo that setPatients filled.
            com.as.common.messages.PatientInfo patient = (com.as.common.messages.PatientInfo) dialog.getComboBox().getSelectedObject();
            if (patient == null) {
                com.as.client.asui.common.MessageBox.showMessage(dialog, "Please select Valid Patient first");
                dialog.getComboBox().requestFocus();
                return;
            }
            // Every patient except the selected target is merged into it. For example, patients
            // with ids 5, 8 and 12 and target 8 send ids 5 and 12 with target id 8. The request
            // type is the action string itself.
            List<Long> patientIds = com.as.lib.utility.StreamUtil.streamOf(patients, com.as.common.messages.PatientInfo.class).filter(patElem -> patElem.getPatientId() != patient.getPatientId()).map(pat -> pat.getPatientId()).collect(Collectors.toList());
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setRequestType(action);
            p.setIds(new Vector<>(patientIds));
            p.setTargetId(patient.getPatientId());
            p.setModuleName("CLINIC");
            app.send(p);
            dialog.closeDialog();

        } else if (action != null && action.equals("MED_REQ")) {
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setRequestType("GET_MEDICINE_REQUIREMENTS");
            p.setModuleName("CLINIC");
            p.setToDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getEndDatePicker().getDate()));
            p.setFromDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getDatePicker().getDate()));
            app.send(p);
            dialog.closeDialog();
        } else if (action != null && action.equals("LAB_TEST_RESULT")) {
            com.as.common.messages.ReportRequest p = new com.as.common.messages.ReportRequest();
            p.setRequestType("GET_LAB_TEST_RESULT");
            p.setModuleName("CLINIC");

            p.setToDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getEndDatePicker().getDate()));
            p.setFromDate(com.as.client.asui.common.UiUtils.toDateValue(dialog.getDatePicker().getDate()));
            // "All" uses the client context's item group named "Inventory". If that group is
            // missing, the request is not sent.
            if (dialog.getComboBox().getSelectedText().equals("All")) {
                p.setOldName("Inventory");
                com.as.common.messages.ItemGroup itemGroup = com.as.client.asui.common.ClientContext.getInstance().getItemGroupsByName().get("Inventory");
                if (itemGroup == null) {
                    com.as.client.asui.common.MessageBox.showMessage(dialog, "Wrong selection for Item Group. ");
                    return;
                }
                p.setIds(com.as.client.asui.common.ClientContext.getInstance().getItemIds(itemGroup.getId()));
            } else {
                p.setOldName(dialog.getComboBox().getSelectedText());
                Vector<Long> itemIds = new Vector<>();
                // Otherwise the item ids of every group stored under the selected name are
                // collected together. For example, two groups with 3 and 4 items give 7 ids.
                for (com.as.common.messages.ItemGroup itemGroup : itemGroups.get(p.getOldName())) {
                    itemIds.addAll(com.as.client.asui.common.ClientContext.getInstance().getItemIds(itemGroup.getId()));
                }
                p.setIds(itemIds);
            }
            app.send(p);
            dialog.closeDialog();
        }

    }

    /**
     * Shows the selected group's detail in the combo. This runs only for modify_group and only
     * when some text is selected.
     */
    public void refreshGroup() {
        if (action != null && action.trim().equals("modify_group")) {
            if (dialog.getComboBox().getSelectedText() != null && !dialog.getComboBox().getSelectedText().isEmpty()) {
                com.as.common.messages.GroupInfo group = ClinicDirectory.getInstance().getGroup(dialog.getComboBox().getSelectedText());
                dialog.getComboBox().showDetail(group.getDetail());
            }
        }
    }

    /**
     * Nothing happens when the dialog opens; the state stays in the fields until release.
     */
    public void onOpened() {
    }

    public void onClosed() {
    }

    /**
     * @param message the message to set
     */
    public void setMessage(com.as.common.BaseMessage message) {
        // The record stored here is read both by configure, to pre-fill, and by submit, to build
        // the request. It must be set before configure for the actions that pre-fill.
        this.message = message;
    }

    /**
     * @param patients the patients to set
     */
    public void setPatients(Vector patients) {
        // Stores the list and, only when PATIENT_MERGE is already the stored action, fills the
        // combo with these patients. Other actions use the list only in submit, except Send_SMS,
        // which also reads its size in configure.
        this.patients = patients;
        if (action != null && action.equals("PATIENT_MERGE")) {
            dialog.getComboBox().setItems(com.as.client.asui.common.ComboModels.getInstance().toPatientItems(this.patients, false));
        }
    }

    /**
     * Collects the keys of itemGroups in the Hashtable's enumeration order, with no sorting.
     * configure calls it only when the map has at least one entry.
     */
    private ArrayList<String> getItemGroupNames() {
        ArrayList<String> groupNames = new ArrayList<>();
        for (Map.Entry<String, Vector<com.as.common.messages.ItemGroup>> group : itemGroups.entrySet()) {
            groupNames.add(group.getKey());
        }
        return groupNames;
    }
}
