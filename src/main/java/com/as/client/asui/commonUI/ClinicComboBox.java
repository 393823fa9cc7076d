package com.as.client.asui.commonUI;

import com.as.client.asui.common.ComboModels;
import java.util.Collection;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The combo of the shared dialog. Its items are names or combo items that carry a record; it is
 * read and set by the text of the selected item.
 */
public class ClinicComboBox extends JComboBox<Object> {

    /** Replaces the items; none is selected. */
    public void setItems(Collection<?> items) {
        loadItems(true, items, false);
    }

    /** Replaces the items, with "All" first and selected when withAll is set. */
    public void setItemsWithAll(boolean withAll, Collection<?> items) {
        Vector<Object> all = new Vector<>(items);
        if (withAll) {
            all.add(0, "All");
        }
        loadItems(true, all, withAll);
    }

    /**
     * @param clear whether the items already there are removed first
     * @param items the items to add
     * @param selectFirst whether the first item is selected; otherwise none is
     */
    public void loadItems(boolean clear, Collection<?> items, boolean selectFirst) {
        DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>) getModel();
        if (clear) {
            model.removeAllElements();
        }
        model.addAll(items);
        setSelectedIndex(selectFirst && getItemCount() > 0 ? 0 : -1);
    }

    /**
     * @return the text of the selected item, or null when none is selected
     */
    public String getSelectedText() {
        Object item = getSelectedItem();
        return item == null ? null : item.toString();
    }

    /** Selects the first item with the text; with none, the selection is cleared. */
    public void setSelectedText(String text) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).toString().equals(text)) {
                setSelectedIndex(i);
                return;
            }
        }
        setSelectedIndex(-1);
    }

    /**
     * @return the record that the selected combo item carries, the selected name itself, or null
     */
    public Object getSelectedObject() {
        Object item = getSelectedItem();
        return item instanceof ComboModels.Item ? ((ComboModels.Item) item).getObject() : item;
    }

    public void selectIndex(int index) {
        setSelectedIndex(index);
    }

    /** Shows the detail of the selected item as the combo's tool tip. */
    public void showDetail(String detail) {
        setToolTipText(detail);
    }
}
