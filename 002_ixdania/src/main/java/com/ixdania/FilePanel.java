/*
 * Swing panel that lets a user pick a source .xls file and an output directory, then encrypts or
 * decrypts the sheet with the key given to the constructor. The browse buttons store the chosen
 * file and directory in fields, and the execute button needs both. It reads the sheet through
 * ExcelUtil, runs ExcelFPE on the cell list and writes cipher.xls or plainText.xls into the
 * directory. The layout is a GridBagLayout whose rows end with filler labels.
 */
package com.ixdania;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * @file FilePanel.java
 *	JPanel面板
 */
public class FilePanel extends JPanel implements ActionListener {
	JFileChooser chooserFile = null;
	JFileChooser chooserPath = null;
	JLabel sourceJLabel = null;
	JLabel targetJLabel = null;
	JTextField sourceField = null;
	JTextField targetField = null;
	JButton execButton = null;
	JButton findFileButton = null;
	JButton findPathButton = null;
	JLabel fixLabel = null;
	JLabel fixlabel2=null;
	JLabel fixlabel3=null;
	JLabel fixLabel4=null;
	JLabel fixLabel5=null;
	
	CheckboxGroup boxGroup = null;
	Checkbox encryptCheckbox = null;
	Checkbox decryptCheckbox = null;
	/**
	 * Set only from the file chooser; text typed into sourceField is never read.
	 */
	File file = null;//被加密的文件
	File path = null;// 生成的文件路径
	
	
	/**
	 * Created once per panel, so every run uses the key given to the constructor.
	 */
	ExcelFPE excelFPE=null;
	List<String> plainTextList=null;
	List<String> cipherTextList=null;

	/**
	 * 构造面板和布局
	 */
	public FilePanel(String key) {
		GridBagLayout layout=new GridBagLayout();
		setLayout(layout);
		setSize(350, 200);
		chooserFile = new JFileChooser();// 文件选择器
		chooserFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooserPath = new JFileChooser();// 目录选择器
		chooserPath.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// 创建标签和输入框
		sourceJLabel = new JLabel("源文件");
		sourceField = new JTextField(20);
		// Pressing Enter in either text field reaches actionPerformed but matches no branch there,
		// so nothing happens.
		sourceField.addActionListener(this);
		targetJLabel = new JLabel("目标位置");
		targetField = new JTextField(20);
		targetField.addActionListener(this);
		execButton = new JButton("执行");
		execButton.addActionListener(this);

		// The filler labels close rows with a REMAINDER width or stand as blank spacer rows
		// between the source and target rows and above the button.
		fixLabel = new JLabel(" ");				//调整布局的label
		fixlabel2=new JLabel("          ");
		fixlabel3=new JLabel();
		fixLabel4=new JLabel();
		fixLabel5=new JLabel();

		findFileButton = new JButton("浏览");
		findPathButton = new JButton("浏览");
		findFileButton.addActionListener(this);
		findPathButton.addActionListener(this);

		// 创建单选按钮组
		boxGroup = new CheckboxGroup();
		encryptCheckbox = new Checkbox("encrypt", boxGroup, true);
		decryptCheckbox = new Checkbox("decrypt", boxGroup, false);
		// 将内容增加到面板中
		add(encryptCheckbox);
		add(decryptCheckbox);
		add(fixlabel3);
		add(sourceJLabel);
		add(sourceField);
		add(findFileButton);
		add(fixLabel4);
		add(fixLabel);
		add(targetJLabel);
		add(targetField);
		add(findPathButton);
		add(fixLabel5);
		add(fixlabel2);
		add(execButton);

		
		// One constraints object is reused; setConstraints stores a copy, so changing gridwidth
		// later does not alter components already set.
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.fill=GridBagConstraints.BOTH;
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(encryptCheckbox, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(decryptCheckbox, constraints);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(fixlabel3, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(sourceJLabel, constraints);
		
		// The text fields span six grid cells, against one cell for each label and button.
		constraints.gridwidth=6;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(sourceField, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(findFileButton, constraints);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(fixLabel4, constraints);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(fixLabel, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(targetJLabel, constraints);
		
		constraints.gridwidth=6;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(targetField, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(findPathButton, constraints);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(fixLabel5, constraints);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(fixlabel2, constraints);
		
		constraints.gridwidth=1;
		constraints.weightx=0;
		constraints.weighty=0;
		layout.setConstraints(execButton, constraints);
		
		
		// An invalid key makes ExcelFPE throw IllegalArgumentException, so the panel itself cannot
		// be constructed.
		excelFPE=new ExcelFPE(key);
	}
	/**
	 * 按钮的监听动作
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==findFileButton){
			chooserFile.showOpenDialog(FilePanel.this);
			// A null selection sets file back to null but leaves the old text in sourceField, so
			// the execute button then reports that no file is chosen.
			file=chooserFile.getSelectedFile();
			if (file != null) {
				sourceField.setText(file.getPath());
			}
		}else if (source==findPathButton) {
			chooserPath.showSaveDialog(FilePanel.this);
			path=chooserPath.getSelectedFile();
			if (path != null) {
				// The trailing separator is only for display; output paths are built separately
				// from path.
				targetField.setText(path.getPath()+File.separator);
			}
		}else if (source==execButton) {
			// Both values must come from the browse buttons before anything is read.
			if(file==null||path==null){
				JOptionPane.showMessageDialog(null, "请选择文件和目录","错误",JOptionPane.ERROR_MESSAGE);
			}
			else {
				try {
					// Encrypt starts out selected, and the group keeps only one of the two boxes
					// selected at a time.
					if (boxGroup.getSelectedCheckbox()==encryptCheckbox) {
						plainTextList=ExcelUtil.readExcel(file);
						cipherTextList=excelFPE.excelEncrypt(plainTextList);
						// The output name is fixed for each mode and placed in the chosen
						// directory; the list still ends with the column count, which writeExcel
						// needs to rebuild the rows.
						ExcelUtil.writeExcel(cipherTextList, path.getPath()+File.separator+"cipher.xls");
						// Shown only when the file was read and written; the work runs on the event
						// thread, blocking the UI until it is done.
						JOptionPane.showMessageDialog(null, "加密成功","OK",JOptionPane.INFORMATION_MESSAGE);
					}else if (boxGroup.getSelectedCheckbox()==decryptCheckbox) {
						cipherTextList=ExcelUtil.readExcel(file);
						plainTextList=excelFPE.excelDecrypt(cipherTextList);
						ExcelUtil.writeExcel(plainTextList, path.getPath()+File.separator+"plainText.xls");
						JOptionPane.showMessageDialog(null, "解密成功","OK",JOptionPane.INFORMATION_MESSAGE);
					}
				} catch (IllegalArgumentException e1) {
					// This catch also takes NumberFormatException, a subclass, thrown for a
					// non-numeric column count, and shows its message in a dialog.
					JOptionPane.showMessageDialog(null, e1.getMessage(),"错误",JOptionPane.ERROR_MESSAGE);
				}
			}
			
		}
	}
}
