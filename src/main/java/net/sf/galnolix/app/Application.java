package net.sf.galnolix.app;

import net.sf.galnolix.core.service.Model;

/**
 * Holds the model that the view shows.
 */
public class Application {

    private Model model = new Model();

    public Model getModel() {
        return model;
    }

}
