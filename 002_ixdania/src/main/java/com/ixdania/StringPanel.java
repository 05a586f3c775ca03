/*
 * A Swing panel with a plaintext area, a ciphertext area and encrypt/decrypt buttons, all wired to
 * one StringFPE built from the constructor's key. The panel listens to both buttons, and a click
 * replaces the text of the opposite area with the cipher's output. The constructor adds components
 * in row order first and then gives each its GridBagConstraints, since GridBagLayout fills rows in
 * add order.
 */
package com.ixdania;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class StringPanel extends JPanel implements ActionListener {
	JLabel plainJLabel = null;
	JTextArea plainText = null;
	JLabel cipherJLabel = null;
	JTextArea cipherText = null;
	JButton encryptButton = null;
	JButton decryptButton = null;
	StringFPE stringFPE = null;
	JLabel fixLabel = null;
	JLabel fixLabel2 = null;
	JLabel fixlabel3 = null;
	JScrollPane plainScrollPane = null;
	JScrollPane cipherScrollPane = null;

	public StringPanel(String key) {
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);
		this.setSize(350, 300);
		plainJLabel = new JLabel("明文：");
		plainText = new JTextArea();
		plainText.setSize(200, 50);
		plainText.setEditable(true);
		plainText.setLineWrap(true);
		plainText.setWrapStyleWord(true);
		plainScrollPane = new JScrollPane(plainText);

		cipherJLabel = new JLabel("密文：");
		cipherText = new JTextArea();
		cipherText.setLineWrap(true);
		cipherText.setWrapStyleWord(true);
		cipherScrollPane = new JScrollPane(cipherText);

		encryptButton = new JButton("加密");
		decryptButton = new JButton("解密");

		fixLabel = new JLabel();
		fixLabel2 = new JLabel("                 ");
		fixlabel3 = new JLabel(" ");

		encryptButton.addActionListener(this);
		decryptButton.addActionListener(this);

		this.add(plainJLabel);
		this.add(plainScrollPane);
		// A one-space label on its own row puts a gap between the two text areas.
		this.add(fixlabel3);

		this.add(cipherJLabel);
		this.add(cipherScrollPane);

		// These two labels get no constraints of their own, so the layout applies its defaults and
		// they take the first two cells of the button row.
		this.add(new JLabel());
		this.add(new JLabel());

		this.add(encryptButton);
		this.add(fixLabel2);
		this.add(decryptButton);
		this.add(fixLabel);
		
		// One constraints object is reused because setConstraints stores a copy of it. Every field
		// that differs must therefore be set again before each call.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;

		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(plainJLabel, constraints);

		// REMAINDER ends the row. Weights of 1.0 let both scroll panes take all the extra width
		// and height, while labels and buttons keep their preferred size.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		layout.setConstraints(plainScrollPane, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(fixlabel3, constraints);

		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(cipherJLabel, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		layout.setConstraints(cipherScrollPane, constraints);

		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(encryptButton, constraints);

		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(fixLabel2, constraints);

		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(decryptButton, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(fixLabel, constraints);
		

		stringFPE = new StringFPE(key);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Sources are compared by identity, and setText replaces the other area's whole content
		// with the cipher output.
		if (source == encryptButton) {
			cipherText.setText(stringFPE.stringEncrypt(plainText.getText()));
		} else if (source == decryptButton) {
			plainText.setText(stringFPE.stringDecrypt(cipherText.getText()));
		}
	}

}
