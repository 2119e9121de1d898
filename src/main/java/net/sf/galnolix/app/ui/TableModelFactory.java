package net.sf.galnolix.app.ui;

import net.sf.galnolix.core.service.Model;

/**
 * Creates a table model bound to the given Model.
 */
public interface TableModelFactory {

    TableModel createTableModel(Model m);

}
