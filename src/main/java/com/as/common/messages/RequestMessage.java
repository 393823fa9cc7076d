package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/**
 * A request to the server of one module: requestType names it, and ids are the records it is for.
 */
public class RequestMessage extends BaseMessage {
    private String requestType;
    private String moduleName;
    private Vector<?> ids;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setIds(Vector<?> ids) {
        this.ids = ids;
    }
}
