package com.as.interfaces.cellRenderer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Gives the key listener that moves the focus to the next field when Enter is pressed.
 */
public final class KeyListenerFactory {
    private static KeyListenerFactory instance = null;
    private final KeyListener enterListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                e.getComponent().transferFocus();
            }
        }
    };

    public static KeyListenerFactory getInstance() {
        if (instance == null) {
            instance = new KeyListenerFactory();
        }
        return instance;
    }

    public KeyListener getKeyListener() {
        return enterListener;
    }
}
