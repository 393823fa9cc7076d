package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/**
 * A request that sets the state (type) of the medicines whose ids it carries.
 */
public class MedicineStateRequest extends BaseMessage {
    private String requestType;
    private String moduleName;
    private Vector<?> ids;
    private long stateId;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setIds(Vector<?> ids) {
        this.ids = ids;
    }

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }
}
