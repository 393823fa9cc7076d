/*
 * A serializable diagnose carrying its date, suggestion, patient and problem list, all serialized
 * together with it.
 */
package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/**
 * A diagnose of a patient with its problems.
 */
public class DiagnoseInfo extends IdInfo {
    /**
     * The list is final and has no setter; callers add problems to the live Vector that
     * getProblems returns.
     */
    private final Vector<DiagnoseProblem> problems = new Vector<>();
    private Date diagnoseDate;
    private String suggestion;
    /**
     * A whole PatientInfo, serialized inside the diagnose when it is set.
     */
    private PatientInfo patientDetails;

    public Vector<DiagnoseProblem> getProblems() {
        return problems;
    }

    public Date getDiagnoseDate() {
        return diagnoseDate;
    }

    public void setDiagnoseDate(Date diagnoseDate) {
        this.diagnoseDate = diagnoseDate;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public PatientInfo getPatientDetails() {
        return patientDetails;
    }

    public void setPatientDetails(PatientInfo patientDetails) {
        this.patientDetails = patientDetails;
    }
}
