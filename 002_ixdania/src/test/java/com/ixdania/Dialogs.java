package com.ixdania;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Clicks buttons as a user would; each message box they open is read and closed at once, so none blocks a test. */
public class Dialogs {

	private static final List<String> shown = new CopyOnWriteArrayList<String>();

	static {
		Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
			if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
				JDialog dialog = (JDialog) event.getSource();
				if (dialog.getContentPane().getComponentCount() > 0
						&& dialog.getContentPane().getComponent(0) instanceof JOptionPane) {
					shown.add(String.valueOf(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage()));
					dialog.setVisible(false);
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/** Clicks the button on the event thread and returns the messages shown meanwhile. */
	public static List<String> click(AbstractButton button) throws Exception {
		shown.clear();
		SwingUtilities.invokeAndWait(button::doClick);
		return new ArrayList<String>(shown);
	}
}
