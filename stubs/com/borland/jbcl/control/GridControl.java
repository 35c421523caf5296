/*
 * Stand-in for Borland JBuilder's grid component com.borland.jbcl.control.GridControl (not on
 * Maven Central): the members the log viewer calls, showing its rows in a Swing JTable.
 */
package com.borland.jbcl.control;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class GridControl extends JScrollPane {

    private boolean readOnly;
    private String[] captions = new String[0];
    private final DefaultTableModel model = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) {
            return !readOnly;
        }
    };
    private final JTable table = new JTable(model);

    public GridControl() {
        setViewportView(table);
    }

    public void setSortOnHeaderClick(boolean sort) {
        table.setAutoCreateRowSorter(sort);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setColumnCaptions(String[] captions) {
        this.captions = captions;
        model.setColumnIdentifiers(captions);
    }

    public String[] getColumnCaptions() {
        return captions;
    }

    public int getColumnCount() {
        return captions.length;
    }

    public void setItems(Object[][] items) {
        model.setDataVector(items, captions);
    }
}
