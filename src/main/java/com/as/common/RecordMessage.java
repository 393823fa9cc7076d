package com.as.common;

/**
 * A message that names one stored record by its id.
 */
public class RecordMessage extends BaseMessage {
    private long recordId;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}
