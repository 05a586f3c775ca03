/*
 * Shows a Swing form with a plaintext field, a ciphertext field, and encrypt and decrypt buttons.
 * A button press reads one field, rejects text that is empty, not digits or outside the int range,
 * and writes the result of the 0-9 digit cipher into the other field. Errors appear in dialogs
 * whose Chinese texts ask for digits or report that the number is out of range.
 */
package com.ixdania;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class NumberPanel extends JPanel implements ActionListener{
	
	/**
	 * plainText: Let user enter the plaintext number.
	 */
	JTextField plainText=null,cipherText=null;
	
	/**
	 * The buttons for encrypting and decrypting the number.
	 */
	JButton encryptButton=null,decryptButton=null;
	
	/**
	 * numberFPE serves both buttons; numberRangeFpe is built over 0 to 4999 with the same key.
	 */
	NumberFPE numberFPE = null,numberRangeFpe=null;
	
	/**
	 * Panel for number encryption and decryption.
	 */
	public NumberPanel(String key){
		// With five rows set, GridLayout ignores the four columns and places the eight components
		// in two columns, row by row.
		this.setLayout(new GridLayout(5, 4));
		this.setSize(350, 300);
		JLabel plainJLabel=new JLabel("明文：",SwingConstants.CENTER);
	    JLabel cipherJLabel=new JLabel("密文：",SwingConstants.CENTER);
	    
	    plainText=new JTextField(50);
	    cipherText=new JTextField(18);
	   
	    encryptButton = new JButton("加密");
	    decryptButton = new JButton("解密");
	    
	    // Pressing Enter in a text field fires actionPerformed with the field as the source, which
	    // matches neither button branch, so it changes nothing.
	    plainText.addActionListener(this);
	    cipherText.addActionListener(this);

	    this.encryptButton.addActionListener(this); 
	    this.decryptButton.addActionListener(this); 

	    this.add(plainJLabel);
	    this.add(plainText);
        this.add(cipherJLabel);
        this.add(cipherText);
        // The two blank cells make an empty row between the fields and the buttons.
        this.add(new JLabel());
        this.add(new JLabel());
        this.add(encryptButton);
        this.add(decryptButton);
 
        
        numberFPE = new NumberFPE(key);
        // Builds 5000 AES ciphers and sorts them, so this work happens up front in the panel's
        // constructor.
        numberRangeFpe = new NumberFPE(0,5000,key);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object source=e.getSource();
		if(source==this.encryptButton){
			String tmp=this.plainText.getText();
            int digit=0;   
            // Empty input clears the other field instead of showing an error.
            if((tmp==null)||(tmp.equals(""))){
            	cipherText.setText("");
            }else if(!TypeFormatConvert.isVaildDigit(tmp)){
            	  JOptionPane.showMessageDialog(null, "请输入数字", "输入有误", JOptionPane.ERROR_MESSAGE);
 			}else if(tmp.length()>10||Long.parseLong(tmp)>Integer.MAX_VALUE){
            	  JOptionPane.showMessageDialog(null, "数字超出范围", "输入有误", JOptionPane.ERROR_MESSAGE);
 			}else{
                 // intEncrypt keeps the digit count and returns at most Integer.MAX_VALUE, so the
                 // cipher passes the same checks when it is decrypted.
                 digit=numberFPE.intEncrypt(Integer.parseInt(tmp));
                 this.cipherText.setText(String.valueOf(digit));
 			}
		}else if(source==decryptButton){
			String tmp=this.cipherText.getText();
            int digit=0;
            if((tmp==null)||(tmp.equals(""))){
            	this.plainText.setText("");
            }else if(!TypeFormatConvert.isVaildDigit(tmp)){
            	  JOptionPane.showMessageDialog(null, "请输入数字", "输入有误", JOptionPane.ERROR_MESSAGE);
 			}else if(tmp.length()>10||Long.parseLong(tmp)>Integer.MAX_VALUE){
            	  JOptionPane.showMessageDialog(null, "数字超出范围", "输入有误", JOptionPane.ERROR_MESSAGE);
 			}else{
                 // Decrypts with the same digit table, which undoes intEncrypt.
                 digit=numberFPE.intDecrypt(Integer.parseInt(tmp));
                 this.plainText.setText(String.valueOf(digit));
 			}
		}
	}
}
