/*
 * Joins every listener-registry interface with ModelChangeListener, so one bus object registers
 * listeners for each event kind and also accepts model-change callbacks to pass on.
 */
package net.sf.galnolix.app.action;

public interface EventBus extends HasNewActionListeners, HasOpenActionListeners, 
		HasSaveActionListeners, HasSaveAsActionListeners, HasExitListeners, 
		HasAddAccountListeners, HasEditAccountListeners, HasAddTransactionListeners,
		HasDeleteAccountsListeners, HasModelChangeListeners, ModelChangeListener,
		HasDeleteTransactionsListeners, HasUpdateTimeFrameActionListeners,
		HasUpdateSystemAcctVisibilityActionListeners, HasExportActionListeners {

}
