/*
 * Builds FloTableModel instances for a given Model and hands each one the injected Controller,
 * Settings, formats and executor factory. createTableModel constructs the table model and then
 * calls setModel, so each returned model already holds its rows and columns.
 */
package net.sf.galnolix.app.ui;

import com.google.inject.Inject;

import java.text.DateFormat;
import java.text.NumberFormat;

import net.sf.galnolix.app.Controller;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.util.ExecutorFactory;
import net.sf.galnolix.core.service.Model;

public class FloTableModelFactory implements TableModelFactory {

    private final Controller controller;
    private final NumberFormat numberFormat;
    private final DateFormat dateFormat;
    private final Settings settings;
    private final ExecutorFactory executorFactory;

    @Inject
    public FloTableModelFactory(final Controller c,
            final Settings settings,
            final NumberFormat numberFormat,
            final DateFormat dateFormat,
            final ExecutorFactory executorFactory) {
        controller = c;
        this.settings = settings;
        this.numberFormat = numberFormat;
        this.dateFormat = dateFormat;
        this.executorFactory = executorFactory;
    }

    @Override
    public TableModel createTableModel(final Model m) {
        FloTableModel model = new FloTableModel(controller,
                settings, numberFormat, dateFormat, executorFactory);
        // setModel may be called only once per instance, so callers must not call it again on the
        // returned model.
        model.setModel(m);
        return model;
    }

}
