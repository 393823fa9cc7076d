package com.as.common.messages;

import com.as.common.BaseMessage;

/**
 * The base of the messages that carry their own id.
 */
public class IdInfo extends BaseMessage {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
