/*
 * Builds the main Swing window: the user name and password given to the constructor are hashed by
 * MD5.getMD5 into one key, and that same key is handed to the number, string and file panels shown
 * as tabs. The "file" menu holds only an exit item.
 */
package com.ixdania;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class MainFrame extends JFrame{
	/**
	 * the menu bar of the frame.
	 */
	private MenuBar bar=null;
	private Menu menu=null;
	private MenuItem loginItem=null;
	private MenuItem exitItem=null;
	/**
	 * the login dialog.
	 */
	private loginDialog lDialog=null;
	private String USERNAME="";
	private String PASSWORD="";
	private String KEY="";

	/**
	 * 构造函数
	 * 	    依次添加Menu，Panel，实现各个组件初始化布局
	 */
	public MainFrame(String title,String userName,String passwd) {
		super(title);
		USERNAME=userName;
		PASSWORD=passwd;
		// The key is derived once, here; calling setUSERNAME or setPASSWORD later changes only the
		// stored strings, not KEY or the key the panels already received.
		KEY=MD5.getMD5(USERNAME, PASSWORD);
		setSize(500,300);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Passing null centres the frame on the screen.
		setLocationRelativeTo(null);
		//设置菜单栏
		bar=new MenuBar();
		menu=new Menu("file");
		exitItem=new MenuItem("exit");
		menu.add(exitItem);
		bar.add(menu);
		this.setMenuBar(bar);
		//布局整个frame,Panel&menu...
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		NumberPanel numberPanel=new NumberPanel(KEY);
		StringPanel stringPanel=new StringPanel(KEY);
		FilePanel filePanel=new FilePanel(KEY);
		tabbedPane.add("数字加密", numberPanel);
		tabbedPane.add("字符串加密", stringPanel);
		tabbedPane.add("文件加密", filePanel);
		getContentPane().add(tabbedPane);
		
		//事件处理
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the whole JVM, not just this window.
				System.exit(0);
			}
		});
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
}
