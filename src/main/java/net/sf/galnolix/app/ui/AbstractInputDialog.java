package net.sf.galnolix.app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

/**
 * Abstract base class for dialogs which handle keyboard input either by
 * providing a listener implementation (for single components) or by interface
 * (for containers and their children).
 */
public abstract class AbstractInputDialog extends JDialog implements
		KeyListener, ContainerListener {
	/**
	 * Key events go to the focused component, not the dialog, so every descendant must carry this
	 * dialog as key listener for Enter and Escape to work anywhere inside it.
	 */
	private static final long serialVersionUID = -5892227941083997656L;

	/**
	 * @see java.awt.Dialog#Dialog(Dialog)
	 */
	public AbstractInputDialog(Dialog owner) {
		super(owner);
		// The superclass constructor has already built the root and content panes, so they are
		// registered here; components a subclass adds after super() returns are picked up through
		// componentAdded.
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Dialog, String)
	 */
	public AbstractInputDialog(Dialog owner, String title) {
		super(owner, title);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Dialog, String, boolean)
	 */
	public AbstractInputDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Dialog, String, boolean,
	 *      GraphicsConfiguration)
	 */
	public AbstractInputDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Frame)
	 */
	public AbstractInputDialog(Frame owner) {
		super(owner);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Frame, boolean)
	 */
	public AbstractInputDialog(Frame owner, boolean modal) {
		super(owner, modal);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Frame, String)
	 */
	public AbstractInputDialog(Frame owner, String title) {
		super(owner, title);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Frame, String, boolean)
	 */
	public AbstractInputDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Frame, String, boolean,
	 *      GraphicsConfiguration)
	 */
	public AbstractInputDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Window)
	 */
	public AbstractInputDialog(Window owner) {
		super(owner);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Window, ModalityType)
	 */
	public AbstractInputDialog(Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Window, String)
	 */
	public AbstractInputDialog(Window owner, String title) {
		super(owner, title);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Window, String, ModalityType)
	 */
	public AbstractInputDialog(Window owner, String title,
			ModalityType modalityType) {
		super(owner, title, modalityType);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * @see java.awt.Dialog#Dialog(Window, String, ModalityType,
	 *      GraphicsConfiguration)
	 */
	public AbstractInputDialog(Window owner, String title,
			ModalityType modalityType, GraphicsConfiguration gc) {
		super(owner, title, modalityType, gc);
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * Registers the current dialog as both a key and container listener for the
	 * given component. If the component is itself a container, it will recurse
	 * and register all of its children recursively as well.
	 * 
	 * @param component
	 *            the component which will have this dialog registered as both a
	 *            keyboard and container listener
	 * @see Component#addKeyListener(KeyListener)
	 * @see Container#addContainerListener(ContainerListener)
	 * @see #componentAdded(ContainerEvent)
	 * @see #componentRemoved(ContainerEvent)
	 */
	private void addKeyAndContainerListenerRecursively(Component component) {
		// Every component gets the key listener, containers or not, because any of them may hold
		// focus.
		component.addKeyListener(this);
		if (component instanceof Container) {
			Container container = (Container) component;
			// Listening on each container means children added later, at any depth, get registered
			// as they arrive.
			container.addContainerListener(this);
			Component[] children = container.getComponents();
			for (Component child : children) {
				addKeyAndContainerListenerRecursively(child);
			}
		}
	}

	/**
	 * Ensures that the key listener is properly registered for all children of
	 * the container specified in the given event
	 * 
	 * @param event
	 *            the event during which a container's children are added
	 * @see ContainerListener#componentAdded(ContainerEvent)
	 */
	public void componentAdded(ContainerEvent event) {
		/*
		 * Recursively register to any children, in case the added component is
		 * itself a container which will be subsequently populated
		 */
		addKeyAndContainerListenerRecursively(event.getChild());
	}

	/**
	 * Ensures that the key listener is updated to remove its registration for
	 * the container specified in the given event
	 * 
	 * @param event
	 *            the event during which a container's children are removed
	 * @see ContainerListener#componentRemoved(ContainerEvent)
	 */
	public void componentRemoved(ContainerEvent event) {
		// The whole removed subtree is unregistered so a detached component no longer triggers
		// this dialog's Enter or Escape handling.
		removeKeyAndContainerListenerRecursively(event.getChild());
	}

	/**
	 * Subclasses must override this method to define what will happen when the
	 * ENTER key is pressed. This is usually equivalent to the user having
	 * pressed a confirmation button of some sort, such as OK or Login.
	 * 
	 * @see KeyListener
	 * @see #keyPressed(KeyEvent)
	 * @see #handleEscapeKey()
	 */
	protected abstract void handleEnterKey();

	/**
	 * Subclasses must override this method to define what will happen when the
	 * ESCAPE key is pressed. This is usually equivalent to the user having
	 * pressed a "Cancel" button of some sort.
	 * 
	 * @see KeyListener
	 * @see #keyPressed(KeyEvent)
	 * @see #handleEnterKey()
	 */
	protected abstract void handleEscapeKey();

	/**
	 * @see KeyListener#keyPressed(KeyEvent)
	 */
	public void keyPressed(KeyEvent event) {
		// Only key presses act, so one keystroke triggers one handler call; every key other than
		// Escape and Enter is ignored.
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			handleEscapeKey();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			handleEnterKey();
		}
	}

	/**
	 * Empty method so the interface can be implemented
	 * 
	 * @see KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent event) {
	}

	/**
	 * Empty method so the interface can be implemented
	 * 
	 * @see KeyListener#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Removes this dialog as key and container listener from the given
	 * component and, recursively, from all of its children
	 * 
	 * @param component
	 *            the component to unregister from
	 * @see ContainerListener#componentRemoved(ContainerEvent)
	 */
	private void removeKeyAndContainerListenerRecursively(Component component) {
		component.removeKeyListener(this);
		if (component instanceof Container) {
			Container container = (Container) component;
			container.removeContainerListener(this);
			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++) {
				removeKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}
}
