package com.ixdania;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class MyTrace1Test {

	@Test
	public void classesUnderSrcAreTracedIntoBinAndLogToAbcTxt() throws Exception {
		File folder = Files.createTempDirectory("trace").toFile();
		// only the names of the files under src/ count; the interface has methods with no body
		new File(folder, "src/com/ixdania/dao").mkdirs();
		new File(folder, "src/com/ixdania/SortUtil.java").createNewFile();
		new File(folder, "src/com/ixdania/dao/ChineseNameDao.java").createNewFile();
		new File(folder, "bin/com/ixdania/dao").mkdirs();
		String classPath = System.getProperty("java.class.path");

		String printed = Programs.java(folder, classPath, "com.ixdania.MyTrace1");
		assertFalse(printed, printed.contains("Exception"));
		assertTrue(new File(folder, "bin/com/ixdania/dao/ChineseNameDao.class").exists());

		printed = Programs.java(folder, "bin" + File.pathSeparator + classPath, "com.ixdania.SortUtil");
		assertTrue(printed, printed.contains("com.ixdania.SortUtil heapSort") && printed.contains("wrtj"));
		String log = new String(Files.readAllBytes(new File(folder, "abc.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("|com.ixdania.SortUtil|createHeap|") && log.contains("|com.ixdania.SortUtil|heapSort|"));
	}
}
