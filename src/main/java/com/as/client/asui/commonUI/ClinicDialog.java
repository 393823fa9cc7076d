/*
 * One dialog that screens reuse by configuring which of its widget rows to use. Each row is laid
 * out with GridBagLayout, label in the first column and widget in the next. OK calls the
 * listener's submit, and Cancel disposes the dialog, which fires windowClosed and so the
 * listener's onClosed. Any selection change in the first combo calls refreshGroup. The getters
 * expose every widget so the listener can fill and read them.
 */
package com.as.client.asui.commonUI;

import com.as.interfaces.DialogActionListener;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The shared multi-purpose dialog, not modal. It holds one row a widget, each with its label, and
 * OK and Cancel; its listener configures which rows show and gets OK, the combo's selection
 * changes and the opening and closing of the window. Hidden rows take no space when it is packed.
 */
public class ClinicDialog extends JDialog {
    private final JPanel contentPanel = new JPanel(new GridBagLayout());
    private final JLabel comboLabel = new JLabel("Name");
    private final ClinicComboBox comboBox = new ClinicComboBox();
    private final JLabel secondComboLabel = new JLabel("Second");
    private final ClinicComboBox secondCombo = new ClinicComboBox();
    private final JLabel thirdComboLabel = new JLabel("Third");
    private final ClinicComboBox thirdCombo = new ClinicComboBox();
    private final JLabel textLabel = new JLabel("Text");
    private final JTextField textField = new JTextField(20);
    private final JLabel dateLabel = new JLabel("From Date");
    private final DatePicker datePicker = new DatePicker();
    private final JLabel endDateLabel = new JLabel("To Date");
    private final DatePicker endDatePicker = new DatePicker();
    private final JCheckBox checkBox = new JCheckBox();
    /**
     * Next free grid row; addRow increments it, so rows appear top to bottom in the order of the
     * addRow calls.
     */
    private int rows = 0;

    public ClinicDialog(DialogActionListener listener) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setContentPane(contentPanel);
        // This call order fixes the layout: three combos, the text field, the two dates, the check
        // box, then the buttons.
        addRow(comboLabel, comboBox);
        addRow(secondComboLabel, secondCombo);
        addRow(thirdComboLabel, thirdCombo);
        addRow(textLabel, textField);
        addRow(dateLabel, datePicker);
        addRow(endDateLabel, endDatePicker);
        // The empty label fills the first column, so the check box lines up with the other
        // widgets.
        addRow(new JLabel(), checkBox);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        addRow(new JLabel(), buttons);

        // OK does not close the dialog; the listener closes it through closeDialog if it chooses.
        ok.addActionListener(e -> listener.submit());
        cancel.addActionListener(e -> closeDialog());
        // JComboBox sends an ActionEvent from setSelectedItem, so refreshGroup also runs when code
        // changes the selection, for example ClinicComboBox.loadItems on the first combo.
        comboBox.addActionListener(e -> listener.refreshGroup());
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                listener.onOpened();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                listener.onClosed();
            }
        });
        // Sized without pack, which would make the native window here: on X without a window
        // manager, a window made before it is placed can stay at 0,0.
        setSize(getPreferredSize());
    }

    /**
     * Both components share one constraints object; the default relative gridx puts the field
     * right of the label. HORIZONTAL fill stretches each one to its column's width. The insets
     * leave 4 pixels above and below and 8 at each side.
     */
    private void addRow(Component label, Component field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.insets = new Insets(4, 8, 4, 8);
        c.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(label, c);
        contentPanel.add(field, c);
    }

    /**
     * Disposing fires windowClosed, so onClosed runs whether the dialog closes here or from the
     * title bar under DISPOSE_ON_CLOSE.
     */
    public void closeDialog() {
        dispose();
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JLabel getComboLabel() {
        return comboLabel;
    }

    public ClinicComboBox getComboBox() {
        return comboBox;
    }

    public JLabel getSecondComboLabel() {
        return secondComboLabel;
    }

    public ClinicComboBox getSecondCombo() {
        return secondCombo;
    }

    public JLabel getThirdComboLabel() {
        return thirdComboLabel;
    }

    public ClinicComboBox getThirdCombo() {
        return thirdCombo;
    }

    public JLabel getTextLabel() {
        return textLabel;
    }

    public JTextField getTextField() {
        return textField;
    }

    public JLabel getDateLabel() {
        return dateLabel;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public JLabel getEndDateLabel() {
        return endDateLabel;
    }

    public DatePicker getEndDatePicker() {
        return endDatePicker;
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }
}
