/*
 * Runs MyTrace1 as a java process in a temporary folder that has src and bin trees. It must write
 * a class file into bin for each source file name under src. Running SortUtil and then EmailFPE
 * with bin first on the class path logs calls to abc.txt. Each log line starts with a process id,
 * with the class and method names between '|' separators.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MyTrace1Test {

	@Test
	public void classesUnderSrcAreTracedIntoBinAndLogToAbcTxt() throws Exception {
		// The source files are left empty, because only the names of the files under src count.
		File folder = Files.createTempDirectory("trace").toFile();
		// only the names of the files under src/ count; the interface has methods with no body
		new File(folder, "src/com/ixdania/dao").mkdirs();
		new File(folder, "src/com/ixdania/SortUtil.java").createNewFile();
		new File(folder, "src/com/ixdania/TypeFormatConvert.java").createNewFile();
		new File(folder, "src/com/ixdania/dao/ChineseNameDao.java").createNewFile();
		// bin and its package folders must exist before the tracer writes class files into them.
		new File(folder, "bin/com/ixdania/dao").mkdirs();
		String classPath = System.getProperty("java.class.path");

		String printed = Programs.java(folder, classPath, "com.ixdania.MyTrace1");
		assertFalse(printed, printed.contains("Exception"));
		assertTrue(new File(folder, "bin/com/ixdania/dao/ChineseNameDao.class").exists());

		// bin comes first on the class path, so its classes are loaded instead of the build's
		// classes.
		printed = Programs.java(folder, "bin" + File.pathSeparator + classPath, "com.ixdania.SortUtil");
		assertTrue(printed, printed.contains("com.ixdania.SortUtil heapSort") && printed.contains("wrtj"));
		String log = new String(Files.readAllBytes(new File(folder, "abc.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("|com.ixdania.SortUtil|createHeap|") && log.contains("|com.ixdania.SortUtil|heapSort|"));

		// the main encrypts and decrypts one e-mail: one call of the two-argument overload each
		Programs.java(folder, "bin" + File.pathSeparator + classPath, "com.ixdania.EmailFPE");
		log = new String(Files.readAllBytes(new File(folder, "abc.txt").toPath()), StandardCharsets.UTF_8);
		Set<String> pids = new HashSet<String>();
		// abc.txt keeps the SortUtil lines when EmailFPE runs, so the log's first fields give
		// exactly two process ids, one per traced run.
		int calls = 0;
		for (String line : log.split("\n")) {
			pids.add(line.split("\\|")[0]);
			// Only calls to converString2IntArray are counted. The total of 2 is one each for the
			// encryption and decryption in EmailFPE's main.
			calls += line.contains("|converString2IntArray|") ? 1 : 0;
		}
		assertEquals(log, 2, calls);
		assertEquals(log, 2, pids.size()); // the PID of each traced run, not the tracer's
	}
}
