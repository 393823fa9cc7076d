/*
 * Stand-in for the clinic server, which cannot be had here. It listens on the port that the
 * system property clinic.server.port names (default 5454), reads each message that the client's
 * session writes and prints one line with the message's class and field values. It answers nothing.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class ClinicServerStub {

    public static void main(String[] args) throws IOException, IllegalAccessException {
        try (ServerSocket server = new ServerSocket(Integer.getInteger("clinic.server.port", 5454))) {
            System.out.println("Clinic server stand-in listening on port " + server.getLocalPort());
            while (true) {
                try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                    while (true) {
                        System.out.println(describe(in.readObject()));
                    }
                } catch (EOFException e) {
                    // the client has sent all it had on this connection
                } catch (IOException | ClassNotFoundException e) {
                    System.out.println("Unreadable message: " + e);
                }
            }
        }
    }

    private static String describe(Object message) throws IllegalAccessException {
        List<String> fields = new ArrayList<>();
        for (Class<?> type = message.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field.getName() + "=" + field.get(message));
                }
            }
        }
        return message.getClass().getSimpleName() + " " + fields;
    }
}
