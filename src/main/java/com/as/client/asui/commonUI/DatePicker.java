package com.as.client.asui.commonUI;

import java.awt.BorderLayout;
import java.util.Date;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A date field of the shared dialog; it starts at the current date.
 */
public class DatePicker extends JPanel {
    public final JSpinner editor = new JSpinner(new SpinnerDateModel());

    public DatePicker() {
        super(new BorderLayout());
        editor.setEditor(new JSpinner.DateEditor(editor, "dd/MM/yyyy"));
        add(editor);
    }

    public Date getDate() {
        return (Date) editor.getValue();
    }

    public void setDate(Date date) {
        editor.setValue(date);
    }
}
