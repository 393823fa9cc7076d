package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * The user logged in to the client. The employee is null for users who are not employees.
 */
public class UserInfo extends BaseMessage {
    private EmployeeInfo employee;

    public EmployeeInfo getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeInfo employee) {
        this.employee = employee;
    }
}
