package com.as.common.messages;

import java.util.Date;

/**
 * A request that the server answers with a report or carries out as an update. The other fields
 * are the parameters that its request type reads.
 */
public class ReportRequest extends RequestMessage {
    private long id;
    private long targetId;
    private long doctorId;
    private boolean pending;
    private Date fromDate;
    private Date toDate;
    private String oldName;
    private String text;

    public void setId(long id) {
        this.id = id;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
