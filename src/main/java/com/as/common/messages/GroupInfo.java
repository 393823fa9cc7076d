package com.as.common.messages;

/**
 * A group of body parts with its detail.
 */
public class GroupInfo extends NamedInfo {
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
