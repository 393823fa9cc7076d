package com.as.interfaces;

/**
 * Receives the actions of a shared dialog: OK, a change of its combo's selection, and the opening
 * and closing of its window.
 */
public interface DialogActionListener {

    /** Called when OK is pressed. */
    void submit();

    /** Called when the selection of the dialog's combo changes. */
    void refreshGroup();

    /** Called when the dialog's window opens. */
    void onOpened();

    /** Called when the dialog's window closes. */
    void onClosed();
}
