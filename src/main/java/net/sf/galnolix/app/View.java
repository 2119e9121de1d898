/*
 * Operations a controller needs from a user interface: showing, closing, errors, file choice, and
 * confirmation prompts inherited from ChoiceConfirmer.
 */
package net.sf.galnolix.app;

import java.io.File;

import net.sf.galnolix.app.util.ChoiceConfirmer;

public interface View extends ChoiceConfirmer {

    public void close();

    public void displayErrorMessage(String message);

    public File requestFileForRead();

    public File requestFileForWrite();

    public void show(final Application application);

}
