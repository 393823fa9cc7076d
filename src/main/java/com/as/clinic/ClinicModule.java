package com.as.clinic;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ClinicCache;
import com.as.client.asui.commonUI.DialogFactory;
import com.as.common.BaseMessage;
import com.as.common.messages.BodyPartInfo;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * The clinic module of the client: it makes its dialogs and sends its requests to the clinic
 * server through the client's session.
 */
public final class ClinicModule {
    private static ClinicModule instance = null;
    private final DialogFactory dialogFactory = new DialogFactory();

    public static ClinicModule getInstance() {
        if (instance == null) {
            instance = new ClinicModule();
        }
        return instance;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void send(BaseMessage message) {
        ClientContext.getInstance().getSession().send(message);
    }

    /**
     * @return the names of the cached body parts
     */
    public static Vector<String> getBodyPartNames() {
        return ClinicCache.getInstance().getBodyPartsById().values().stream().map(BodyPartInfo::getName).collect(Collectors.toCollection(Vector::new));
    }
}
