package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/**
 * A request that the server answers with a report or carries out as an update. requestType names
 * it; the other fields are the parameters that type reads.
 */
public class ReportRequest extends IdInfo {
    private String requestType;
    private String moduleName;
    private Vector<?> ids;
    private long targetId;
    private long doctorId;
    private boolean pending;
    private Date fromDate;
    private Date toDate;
    private String oldName;
    private String text;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setIds(Vector<?> ids) {
        this.ids = ids;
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
