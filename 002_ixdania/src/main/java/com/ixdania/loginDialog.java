/*
 * Shows a login dialog with user-name and password fields and submit and reset buttons, and hands
 * any non-empty credentials to a new MainFrame. The constructor builds the layout and registers
 * the dialog as the listener for all four controls; actionPerformed then either opens the main
 * window and disposes the dialog, warns about empty input, or clears both fields.
 */
package com.ixdania;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class loginDialog extends JDialog implements ActionListener{
	
	JTextField userName = null;
	JPasswordField passWord = null;
	JButton submit = null;
	JButton reset = null;
	
	MainFrame mFrame = null;
	
	
    public loginDialog(String s){
    	setLayout(new GridLayout(3,2));
		setSize(350,200);
		
		//窗口位于屏幕中间
		setLocationRelativeTo(null);
		
		JPanel panelOne=new JPanel();
		JLabel nameJLabel=new JLabel("用户名:");
		panelOne.add(nameJLabel);
		userName=new JTextField(15);
		// Pressing Enter in either field also reaches actionPerformed, but since the source is
		// neither button, nothing happens.
		userName.addActionListener(this);
		panelOne.add(userName);
		
		
		
		getContentPane().add("Center",panelOne);
		JPanel panelTwo=new JPanel();
		JLabel passJLabel=new JLabel("密  码:");
		panelTwo.add(passJLabel);
		passWord=new JPasswordField(15);
		passWord.addActionListener(this);
		panelTwo.add(passWord);
		getContentPane().add("Center",panelTwo);
		
		JPanel panelThree=new JPanel();
		submit=new JButton("提交");
		submit.addActionListener(this);
		reset=new JButton("重置");
		reset.addActionListener(this);
		panelThree.add(submit);
		panelThree.add(reset);
		getContentPane().add(panelThree);
    } 
   
    public void actionPerformed(ActionEvent e){     //鼠标的单击事件
        Object source = e.getSource();
    	
    	if(source == submit){
    		String tmpUserName = userName.getText();
    		String tmpPassWord = String.valueOf(passWord.getPassword());
    		// Both fields must be non-empty; otherwise a warning is shown and the dialog stays
    		// open.
    		if(!tmpUserName.equals("") && tmpUserName != null && !tmpPassWord.equals("") && tmpPassWord != null){
    			//打开二级界面。并且关闭本界面。
    			mFrame = new MainFrame("FPE",tmpUserName, tmpPassWord);
    			
    			JOptionPane.showMessageDialog(null, "登录成功","登录成功",JOptionPane.INFORMATION_MESSAGE);
    			// The main window is shown only after the success message is closed, and dispose
    			// then releases this dialog.
    			mFrame.setVisible(true);
    			dispose();
    			 
    		}else{
    			JOptionPane.showMessageDialog(null, "用户名或者密码不能为空","输入有误",JOptionPane.WARNING_MESSAGE);
    		}
    		
    	}else if(source == reset){
    		userName.setText("");
    		passWord.setText("");
    	}
    }

    
    /**
     * Program entry point: creates the dialog and shows it; the main window appears only after a
     * successful submit.
     */
    public static void main(String[] args){
    	
    	
    	loginDialog login = new loginDialog("login");
    	login.setVisible(true);
    }

}
