package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * An employee of the clinic, such as a doctor.
 */
public class EmployeeInfo extends BaseMessage {
    private long employeeId;

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }
}
