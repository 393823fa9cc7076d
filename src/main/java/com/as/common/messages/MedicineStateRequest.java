package com.as.common.messages;

/**
 * A request that sets the state (type) of the medicines whose ids it carries.
 */
public class MedicineStateRequest extends RequestMessage {
    private long stateId;

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }
}
