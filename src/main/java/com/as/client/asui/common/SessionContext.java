package com.as.client.asui.common;

import com.as.common.BaseMessage;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The session with the clinic server. Each message is written with an ObjectOutputStream over a
 * socket to the host and port that the system properties clinic.server.host (default localhost)
 * and clinic.server.port (default 5454) name.
 */
public final class SessionContext {

    public void send(BaseMessage message) {
        String host = System.getProperty("clinic.server.host", "localhost");
        try (Socket socket = new Socket(host, Integer.getInteger("clinic.server.port", 5454));
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
            out.writeObject(message);
        } catch (IOException e) {
            MessageBox.showMessage(null, "Clinic server not reachable: " + e.getMessage());
        }
    }

    public static Timestamp toDateTime(Date date) {
        return new Timestamp(date.getTime());
    }
}
