/*
 * Drives the Swing program as a user would: fields are filled in directly and buttons are clicked
 * through Dialogs.click, which returns the texts of any message boxes and closes them so no test
 * blocks. The login dialog opens the main frame, and each tab panel is also built alone from a key
 * to test encryption, decryption and the warnings for bad input. Results are checked against
 * NumberFPE, StringFPE and ExcelUtil called directly with the same key.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

/** The desktop program driven through its buttons (run under a display, e.g. xvfb-run). */
public class DesktopTest {

	/**
	 * Built as the login is shown to key the panels, from the MD5 of user name and password.
	 */
	private final String key = MD5.getMD5("alice", "secret");

	@Test
	public void loginOpensTheFpeWindowKeyedByUserAndPassword() throws Exception {
		loginDialog login = new loginDialog("login");
		login.setVisible(true);
		login.userName.setText("alice");
		login.passWord.setText("secret");
		assertEquals(Arrays.asList("登录成功"), Dialogs.click(login.submit));
		// A successful login disposes the dialog and leaves the new frame in mFrame.
		assertFalse(login.isDisplayable());
		MainFrame frame = login.mFrame;
		try {
			assertTrue(frame.isVisible());
			assertEquals("FPE", frame.getTitle());
			assertEquals("file", frame.getMenuBar().getMenu(0).getLabel());
			assertEquals("exit", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
			// The tabbed pane is the first component of the frame's content pane.
			JTabbedPane tabs = (JTabbedPane) frame.getContentPane().getComponent(0);
			assertEquals("数字加密 字符串加密 文件加密",
					tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
			NumberPanel numbers = (NumberPanel) tabs.getComponentAt(0);
			numbers.plainText.setText("2016");
			Dialogs.click(numbers.encryptButton);
			// Matching NumberFPE built from the MD5 key shows the frame's panels use that key.
			assertEquals(String.valueOf(new NumberFPE(key).intEncrypt(2016)), numbers.cipherText.getText());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void emptyFieldsWarnAndResetClears() throws Exception {
		loginDialog login = new loginDialog("login");
		login.userName.setText("alice");
		assertEquals(Arrays.asList("用户名或者密码不能为空"), Dialogs.click(login.submit));
		// With the password empty only a warning is shown and no frame is made.
		assertNull(login.mFrame);
		login.passWord.setText("secret");
		// Reset clears both fields and shows no message.
		assertEquals(Collections.emptyList(), Dialogs.click(login.reset));
		assertEquals("", login.userName.getText() + String.valueOf(login.passWord.getPassword()));
		login.dispose();
	}

	@Test
	public void numberTabEncryptsDecryptsAndWarnsOnNonDigits() throws Exception {
		NumberPanel panel = new NumberPanel(key);
		panel.plainText.setText("12345");
		Dialogs.click(panel.encryptButton);
		String cipher = panel.cipherText.getText();
		// The cipher keeps five digits and has no leading zero.
		assertTrue(cipher.matches("[1-9][0-9]{4}"));
		// The plain field is emptied first, so the decrypted text must come from the cipher field.
		panel.plainText.setText("");
		Dialogs.click(panel.decryptButton);
		assertEquals("12345", panel.plainText.getText());

		panel.plainText.setText("12a");
		assertEquals(Arrays.asList("请输入数字"), Dialogs.click(panel.encryptButton));
		// A non-digit input warns and leaves the earlier cipher in place.
		assertEquals(cipher, panel.cipherText.getText());
		panel.plainText.setText("");
		Dialogs.click(panel.encryptButton);
		// Empty input clears the cipher field.
		assertEquals("", panel.cipherText.getText());
	}

	@Test
	public void stringTabEncryptsAndDecrypts() throws Exception {
		StringPanel panel = new StringPanel(key);
		panel.plainText.setText("Hello World 2016, 你好!");
		Dialogs.click(panel.encryptButton);
		String cipher = panel.cipherText.getText();
		assertEquals(new StringFPE(key).stringEncrypt("Hello World 2016, 你好!"), cipher);
		// Case, spaces, punctuation and Chinese stay where they were.
		assertTrue(cipher, cipher.matches("[A-Z][a-z]{4} [A-Z][a-z]{4} [0-9]{4}, 你好!"));
		panel.plainText.setText("");
		Dialogs.click(panel.decryptButton);
		assertEquals("Hello World 2016, 你好!", panel.plainText.getText());
	}

	@Test
	public void fileTabEncryptsAndDecryptsAWorkbookIntoTheChosenFolder() throws Exception {
		File folder = Files.createTempDirectory("filepanel").toFile();
		File plain = new File(folder, "people.xls");
		ExcelUtil.createExcel(plain.getPath());
		FilePanel panel = new FilePanel(key);
		// Without a file and a folder the panel only warns.
		assertEquals(Arrays.asList("请选择文件和目录"), Dialogs.click(panel.execButton));

		// The chooser is bypassed by setting the fields directly.
		panel.file = plain;
		panel.path = folder;
		// Encryption writes cipher.xls into the chosen folder.
		assertEquals(Arrays.asList("加密成功"), Dialogs.click(panel.execButton));
		List<String> cipher = ExcelUtil.readExcel(new File(folder, "cipher.xls"));
		assertFalse(cipher.equals(ExcelUtil.readExcel(plain)));

		panel.file = new File(folder, "cipher.xls");
		// Selecting the decrypt checkbox switches the mode, and the output becomes plainText.xls.
		panel.boxGroup.setSelectedCheckbox(panel.decryptCheckbox);
		assertEquals(Arrays.asList("解密成功"), Dialogs.click(panel.execButton));
		assertEquals(ExcelUtil.readExcel(plain), ExcelUtil.readExcel(new File(folder, "plainText.xls")));

		// a file that is no workbook, and a folder that does not exist, are errors and no success
		panel.file = new File(folder, "notes.xls");
		Files.write(panel.file.toPath(), "no workbook".getBytes());
		List<String> shown = Dialogs.click(panel.execButton);
		// An unreadable workbook shows one message, the read error, and no success message.
		assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).startsWith("class ExcelUtil.The file can not be read"));
		panel.file = plain;
		panel.path = new File(folder, "missing");
		// Encryption is selected again, so the folder that does not exist fails on writing.
		panel.boxGroup.setSelectedCheckbox(panel.encryptCheckbox);
		shown = Dialogs.click(panel.execButton);
		assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).startsWith("class ExcelUtil.The file can not be written"));
	}
}
