/*
 * One serializable diagnose line that holds a medicine, body part and derived-from id with a
 * remark, all through plain getters and setters.
 */
package com.as.common.messages;

/**
 * One line of a diagnose: a medicine or a body part, with its remark.
 */
public class DiagnoseDetail extends IdInfo {
    /**
     * The id fields stay 0 until they are set, and remark stays null.
     */
    private long medicineId;
    private long bodyPartId;
    private long derivedFromId;
    private String remark;

    public long getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(long medicineId) {
        this.medicineId = medicineId;
    }

    public long getBodyPartId() {
        return bodyPartId;
    }

    public void setBodyPartId(long bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    public long getDerivedFromId() {
        return derivedFromId;
    }

    public void setDerivedFromId(long derivedFromId) {
        this.derivedFromId = derivedFromId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
