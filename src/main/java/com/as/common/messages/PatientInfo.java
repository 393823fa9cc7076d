/*
 * A serializable patient record holding an id, name, registration number, mobile number, account
 * id and temperament id. It extends BaseMessage directly rather than IdInfo, so patientId is its
 * key; DiagnoseTopComponent matches patients on it. msg_key can only be set.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * A patient of the clinic. msg_key names the update the server makes with it.
 */
public class PatientInfo extends BaseMessage {
    private long patientId;
    private String name;
    private String regNo;
    private String mobile;
    private long accountId;
    /**
     * An id from MasterData's temperament map; MasterData.getTempramentName turns it back into a
     * name, or null when no entry has it.
     */
    private long tempramentId;
    private String msg_key;

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    /**
     * ComboModels.toPatientItems shows this name as the patient's combo text.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getTempramentId() {
        return tempramentId;
    }

    public void setTempramentId(long tempramentId) {
        this.tempramentId = tempramentId;
    }

    public void setMsg_key(String msg_key) {
        this.msg_key = msg_key;
    }
}
