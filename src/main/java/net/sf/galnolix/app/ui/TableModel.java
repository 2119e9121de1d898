/*
 * Swing table model that also listens for model changes, exposes its own column model and rows,
 * and tracks which accounts the user has selected; setModel attaches the data.
 */
package net.sf.galnolix.app.ui;

import java.util.Set;

import javax.swing.table.TableColumnModel;

import net.sf.galnolix.app.action.ModelChangeListener;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Model;

public interface TableModel extends javax.swing.table.TableModel,
        ModelChangeListener {

    TableColumnModel getColumnModel();

    ModelRow getModelRow(int rowIndex);

    Set<Account> getSelectedAccounts();

    boolean isAccountSelected(Account a);

    void setModel(Model m);

    void toggleAccountSelection(Account a);
}
