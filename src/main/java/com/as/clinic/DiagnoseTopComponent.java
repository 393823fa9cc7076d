/*
 * One Diagnose window shared through findInstance. setPatientId looks up the patient's name in the
 * client's patient list, writes it into the label and title, then opens the window and makes it
 * active. The window is never persisted, so it is not restored on the next start.
 */
package com.as.clinic;

import com.as.client.asui.common.ClientContext;
import com.as.common.messages.PatientInfo;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import org.openide.windows.TopComponent;

/**
 * The Diagnose window, which shows one patient.
 */
public final class DiagnoseTopComponent extends TopComponent {
    private static DiagnoseTopComponent instance = null;
    private final JLabel patientLabel = new JLabel();

    private DiagnoseTopComponent() {
        setName("Diagnose");
        setLayout(new BorderLayout());
        add(patientLabel, BorderLayout.NORTH);
    }

    public static synchronized DiagnoseTopComponent findInstance() {
        if (instance == null) {
            instance = new DiagnoseTopComponent();
        }
        return instance;
    }

    @Override
    public int getPersistenceType() {
        // The window system does not save this window, so it is only shown once setPatientId opens
        // it.
        return PERSISTENCE_NEVER;
    }

    /**
     * Shows the patient, named from the client's patients, and opens and activates the window.
     */
    public void setPatientId(long patientId) {
        // The first patient with a matching patientId wins. With no match the name is "", so the
        // label reads "Patient: " and the title "Diagnose - ".
        String name = ClientContext.getInstance().getPatients().stream().filter(p -> p.getPatientId() == patientId).map(PatientInfo::getName).findFirst().orElse("");
        patientLabel.setText("Patient: " + name);
        setDisplayName("Diagnose - " + name);
        // The window is opened first so that requestActive can act on a shown component.
        open();
        requestActive();
    }
}
