package com.ixdania;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel{
	/**
	 * this tabbedPane is used to let the customer select which part they want to use,such as string encryption or number encryption.
	 */
	private JTabbedPane tabbedPane=null;
	private NumberPanel numberPanel=null;
	private StringPanel stringPanel=null;
	private FilePanel filePanel=null;
}
