package com.as.clinic;

import com.as.common.messages.DiagnoseDetail;
import com.as.interfaces.ControllerListener;

/**
 * Edits the medicine of one diagnose detail.
 */
public final class MedicineDetailController {
    private static MedicineDetailController instance = null;
    private DiagnoseDetail detail;

    /**
     * @param listener the screen that opens the detail; nothing is called back on it
     */
    public static MedicineDetailController getInstance(ControllerListener listener) {
        if (instance == null) {
            instance = new MedicineDetailController();
        }
        return instance;
    }

    /**
     * @param detail the detail to edit
     */
    public void setDetail(DiagnoseDetail detail) {
        this.detail = detail;
    }
}
