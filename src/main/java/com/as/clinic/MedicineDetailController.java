package com.as.clinic;

import com.as.common.messages.DiagnoseDetail;
import com.as.interfaces.ControllerListener;

/**
 * Edits the medicine of one diagnose detail for the screen that is its listener.
 */
public final class MedicineDetailController {
    private static MedicineDetailController instance = null;
    private ControllerListener listener;
    private DiagnoseDetail detail;

    public static MedicineDetailController getInstance(ControllerListener listener) {
        if (instance == null) {
            instance = new MedicineDetailController();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * @param detail the detail to edit
     */
    public void setDetail(DiagnoseDetail detail) {
        this.detail = detail;
    }
}
