package com.as.client.asui.common;

import java.awt.Component;
import javax.swing.JOptionPane;

public final class MessageBox {

    private MessageBox() {
    }

    /** Shows the text in a modal message box over the parent. */
    public static void showMessage(Component parent, String text) {
        JOptionPane.showMessageDialog(parent, text);
    }
}
