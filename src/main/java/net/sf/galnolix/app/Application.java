package net.sf.galnolix.app;

import com.google.inject.Guice;
import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.core.service.Model;

/**
 * Holds the model that the view shows and the file it is kept in.
 */
public class Application {

    private final View view;
    private final Settings settings;
    private Model model = new Model();
    private File file;

    @Inject
    public Application(final View view, final Settings settings) {
        this.view = view;
        this.settings = settings;
    }

    /**
     * Starts the program; the optional first argument names the model file to open.
     */
    public static void main(final String[] args) {
        Guice.createInjector(
                new FloModule(Preferences.userNodeForPackage(Application.class)))
                .getInstance(Application.class).start(args);
    }

    public Model getModel() {
        return model;
    }

    /**
     * Opens the file named by the arguments, or else the file open at the last exit, if it
     * exists; then shows the view on the Swing thread.
     */
    public void start(final String[] args) {
        settings.addArguments(args);
        final String openFile = settings.getOpenFile();
        if (openFile != null && new File(openFile).exists()) {
            readModel(new File(openFile));
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.show(Application.this);
            }
        });
    }

    /**
     * An unreadable file gives an error message and keeps the model; returns whether it was read.
     */
    private boolean readModel(final File modelFile) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(modelFile))) {
            model = (Model) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            view.displayErrorMessage("Could not open " + modelFile + ": " + e.getMessage());
            return false;
        }
        file = modelFile;
        settings.setOpenFile(modelFile.getPath());
        return true;
    }

}
