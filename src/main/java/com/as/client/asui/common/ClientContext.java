package com.as.client.asui.common;

import com.as.common.messages.CollectionBoy;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.PatientInfo;
import com.as.common.messages.ReportRequest;
import com.as.common.messages.UserInfo;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * What the client holds after login: the session, the login user and the records the screens
 * share. The getters return the live collections, which the client's loading code fills.
 */
public final class ClientContext {
    private static ClientContext instance = null;
    private final SessionContext session = new SessionContext();
    private final UserInfo loginUser = new UserInfo();
    private final Vector<PatientInfo> patients = new Vector<>();
    private final Map<String, ItemGroup> itemGroupsByName = new LinkedHashMap<>();
    private final Map<Long, Vector<Long>> itemIds = new HashMap<>();
    private final Map<String, CollectionBoy> collectionBoys = new LinkedHashMap<>();

    public static ClientContext getInstance() {
        if (instance == null) {
            instance = new ClientContext();
        }
        return instance;
    }

    public SessionContext getSession() {
        return session;
    }

    public UserInfo getLoginUser() {
        return loginUser;
    }

    public Vector<PatientInfo> getPatients() {
        return patients;
    }

    public Map<String, ItemGroup> getItemGroupsByName() {
        return itemGroupsByName;
    }

    /**
     * @return the ids of the items in the group; the list is live, so loading code adds to it
     */
    public Vector<Long> getItemIds(long groupId) {
        return itemIds.computeIfAbsent(groupId, id -> new Vector<>());
    }

    /**
     * @return the collection boys by name
     */
    public Map<String, CollectionBoy> getCollectionBoys() {
        return collectionBoys;
    }

    /**
     * Sends the text to the mobile numbers as one SEND_SMS request.
     */
    public void sendSms(Vector<?> numbers, String text) {
        ReportRequest request = new ReportRequest();
        request.setRequestType("SEND_SMS");
        request.setIds(numbers);
        request.setText(text);
        session.send(request);
    }
}
