package com.ixdania;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Runs a program's main as its users do: in this JVM with its output caught, or as a java process in a folder. */
public class Programs {

	public interface Main {
		void run() throws Exception;
	}

	public static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8").replace("\r", "");
	}

	/** Starts "java -cp classPath mainClass" in dir, waits for it and returns what it printed on both streams. */
	public static String java(File dir, String classPath, String mainClass) throws Exception {
		File log = File.createTempFile("run", ".log");
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dfile.encoding=UTF-8", "-cp", classPath, mainClass)
				.directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError(mainClass + " did not end");
		}
		String printed = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		if (process.exitValue() != 0) {
			throw new AssertionError(mainClass + " exited " + process.exitValue() + ":\n" + printed);
		}
		return printed;
	}
}
