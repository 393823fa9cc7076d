package com.as.client.asui.commonUI;

import com.as.interfaces.DialogActionListener;

public class DialogFactory {

    /** Builds a shared dialog whose actions go to the listener. */
    public ClinicDialog createDialog(DialogActionListener listener) {
        return new ClinicDialog(listener);
    }
}
