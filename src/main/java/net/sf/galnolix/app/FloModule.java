/*
 * Wires each interface to its Flo class for the injector that main builds. The bus, view, settings
 * and change manager are singletons, so every object holding one of them shares that instance and
 * its state. The other bindings are unscoped, so Guice makes a new instance for each injection.
 * The two formats come from provider methods.
 */
package net.sf.galnolix.app;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.prefs.Preferences;

import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.action.FloEventBus;
import net.sf.galnolix.app.pref.FloPreferenceManager;
import net.sf.galnolix.app.pref.FloSettings;
import net.sf.galnolix.app.pref.PreferenceManager;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.ui.FloTableModelFactory;
import net.sf.galnolix.app.ui.TableModelFactory;
import net.sf.galnolix.app.util.ExecutorFactory;
import net.sf.galnolix.app.util.FloExecutorFactory;

/**
 * Binds what the @Inject constructors ask for. The whole program shares one event bus; the
 * settings are kept in the given preferences node.
 */
public class FloModule extends AbstractModule {

    private final Preferences preferences;

    public FloModule(final Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    protected void configure() {
        // One bus matters because listeners register on the instance Application receives, and
        // events sent by the controller must reach those same listeners.
        bind(EventBus.class).to(FloEventBus.class).in(Singleton.class);
        bind(View.class).to(FloView.class).in(Singleton.class);
        bind(TableModelFactory.class).to(FloTableModelFactory.class);
        bind(ExecutorFactory.class).to(FloExecutorFactory.class);
        bind(PreferenceManager.class).to(FloPreferenceManager.class);
        // Anything that asks for Preferences gets the node passed to this module's constructor.
        bind(Preferences.class).toInstance(preferences);
        bind(Settings.class).to(FloSettings.class).in(Singleton.class);
        bind(Controller.class).to(FloController.class);
        // A singleton, because its unsaved-changes flag must be the same one the bus updates and
        // Application checks.
        bind(ModelChangeManager.class).to(FloModelChangeManager.class).in(Singleton.class);
    }

    @Provides
    NumberFormat provideCurrencyFormat() {
        // Unscoped, so each injection gets a new currency format for the default locale.
        return NumberFormat.getCurrencyInstance();
    }

    /**
     * The pattern the dialogs and the date cell editor use.
     */
    @Provides
    DateFormat provideDateFormat() {
        // A new SimpleDateFormat per injection, so no two users share one instance of this
        // non-thread-safe class.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

}
