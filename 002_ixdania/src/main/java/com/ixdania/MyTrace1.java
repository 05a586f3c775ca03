/*
 * Rewrites compiled classes with Javassist in three steps. collectClassNames first fills the
 * shared static classNameList by walking src/. Then, for each name, methodTrace loads the class
 * from the default ClassPool, appends tracing code to every declared method that has a body, and
 * writes the changed class file. Finally main copies that file over the matching one in
 * build/classes/ or bin/. collectClassNames must run before the loop in main, because the loop
 * reads only that list.
 */
package com.ixdania;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;

/**
 * Instruments every method of the classes found under src/ so that each call prints
 * the PID, class name, method name, time, parameters and return value, and appends
 * them as a "|"-separated line to abc.txt; the rewritten class files are then copied
 * into the build output directory.
 */
public class MyTrace1
{
	/**
	 * this array store all the class that need to be instrumented. 
	 */
	private static List<String> classNameList=new ArrayList<String>();
	public static void main(String[] args)
	{
		collectClassNames("src/");
		for(int i=0;i<classNameList.size();++i){
			System.out.println(classNameList.get(i));
		}
		try {
			// A WebRoot directory in the working directory selects build/classes/ as the copy
			// target; without it, bin/ is used.
			File file=new File("WebRoot");
			StringBuffer pathNew=new StringBuffer();
			StringBuffer pathOld=new StringBuffer();
			InputStream ins = null;  
		    OutputStream outs = null;
			// Example: "com.ixdania.IpFPE" becomes pathNew "com/ixdania/IpFPE.class", which is
			// copied to "bin/com/ixdania/IpFPE.class". A name found directly in src/ has no
			// package, so it yields just "Name.class".
			for(int i=0;i<classNameList.size();++i){
				methodTrace(classNameList.get(i));
				pathNew.append(classNameList.get(i).replace(".", "/")).append(".class");
				if(file.exists()){
					pathOld.append("build/classes/").append(pathNew);
				}
				else{
					pathOld.append("bin/").append(pathNew);
				}
				// The source is a path relative to the working directory, because
				// CtClass.writeFile() with no argument writes there under the package path.
				File newFile = new File(pathNew.toString());  
		        File oldFile = new File(pathOld.toString());
		        // 新建文件输入流  
		        ins = new FileInputStream(newFile);  
		        // 新建文件输出流  
		        outs = new FileOutputStream(oldFile); 
		        // 缓冲数组  
		        byte[] buffer1 = new byte[1024];  
		        int length;  
		        // 开始复制  
		        while ((length = ins.read(buffer1)) > 0) {  
		            outs.write(buffer1, 0, length);  
		        }  
		        //Close the stream  
		        ins.close();  
		        outs.close();  
		        // Both buffers are reused, so they are emptied here; otherwise the next class's
		        // path would be appended onto this one.
		        pathNew.delete(0, pathNew.length());
		        pathOld.delete(0, pathOld.length());
			}
		} catch (Exception e) {
			// Any exception ends the whole run; classes already handled stay rewritten and copied.
			e.printStackTrace();
		}
	}
	/**
	 * This method collects the class names of all files under the given path. 
	 * @param path the path of the file.
	 */
	public static void collectClassNames(String path){
		// Trace for src/com/ixdania/IpFPE.java on a '/' separator: "src/com/ixdania" + "/" +
		// "IpFPE" becomes "src.com.ixdania.IpFPE", and substring(4) drops "src." to leave
		// "com.ixdania.IpFPE".
		File root=new File(path);
        // If path is not a readable directory, listFiles returns null and the loop below throws
        // NullPointerException.
        File[] fileArray=root.listFiles();
        for(int i=0;i<fileArray.length;++i){
        	if(fileArray[i].isFile()){
        		// Keeps the text before the first dot, so "IpFPE.java" gives "IpFPE".
        		String tmpString=fileArray[i].getName().split("\\.")[0];
        		if(!tmpString.equals("MyTrace1")&&!tmpString.equals("ProgressRecord")){
	        		if(path.equals("src/"))
	        			classNameList.add(tmpString);
	        		else{
	        			StringBuffer tmpBuffer=new StringBuffer();
	        			tmpBuffer.append(path).append(File.separator).append(tmpString);
	        			classNameList.add(tmpBuffer.toString().replace(File.separatorChar, '.').substring(4));
	        		}
        		}
        	}
        	else if(fileArray[i].isDirectory())
        		collectClassNames(fileArray[i].getPath());
        	
        }
	}
	/**
	 * trace all the method in a class.
	 * @param classNameString
	 * @throws Exception
	 */
	public static void methodTrace(String classNameString) throws Exception
	{
		// The default pool searches the JVM's class path, so each class must already be compiled
		// and reachable there, or get throws NotFoundException.
		ClassPool cp = ClassPool.getDefault();
		CtClass cc=cp.get(classNameString);
		System.out.println("类名:"+cc.getSimpleName()); 
		// getDeclaredMethods leaves out constructors and inherited methods, so only methods
		// written in this class are instrumented.
		CtMethod[] methods = cc.getDeclaredMethods();
		for(int i=0;i<methods.length;i++)
		{
			
			System.out.println("方法"+(i+1)+":"+methods[i].getName());
			
			// a method with no body (abstract, or declared in an interface) has nothing to trace
			if(methods[i].getMethodInfo().getCodeAttribute()==null)
				continue;
			String methodName=methods[i].getName();
			String className=methods[i].getDeclaringClass().getName();
			// the PID and time are read when the traced method runs, in the code inserted below
			String pid="\"+java.lang.management.ManagementFactory.getRuntimeMXBean().getName().split(\"@\")[0]+\"";
			String time="\"+new java.util.Date()+\"";
			CtMethod method = methods[i];
			method.insertAfter("{ System.out.println(\""+pid+" "+className+" "+methodName+" "+time+"\");}");
			method.insertAfter("{ System.out.print(\""+"方法参数为:"+"\");}");
			if(method.getParameterTypes().length>0)
			{
				for(int j=1;j<=method.getParameterTypes().length;j++)
				{	
					// In Javassist source, $1..$n name the method's parameters, so each parameter
					// is printed followed by a space.
					method.insertAfter("{System.out.print($"+j+");System.out.print(\" "+"\");}");	
				}
			}
			else
			{
				method.insertAfter("{System.out.print(\""+"无参数. "+"\");}");
			}
			
			String string=pid+"|"+className+"|"+methodName+"|"+time+"|";
			method.insertAfter("{System.out.print(\""+"方法返回值:"+"\");}");
			// $_ is Javassist's name for the value the method is returning.
			method.insertAfter("{System.out.println($_);}");
			int paraCount=method.getParameterTypes().length;
			// Each case appends one line to abc.txt in the form
			// pid|class|method|time|return|params. A method with no parameters writes "null|" in
			// place of the parameters, and one with more than six writes no line at all.
			switch(paraCount)
			{
				case 0:
					// The writer opens abc.txt in append mode on every call and closes it in
					// finally; an IOException is printed and does not propagate into the traced
					// method.
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(\"null|\");writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 1:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 2:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1)+\"|\"+String.valueOf($2));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 3:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1)+\"|\"+String.valueOf($2)+\"|\"+String.valueOf($3));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 4:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1)+\"|\"+String.valueOf($2)+\"|\"+String.valueOf($3)+\"|\"+String.valueOf($4));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 5:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1)+\"|\"+String.valueOf($2)+\"|\"+String.valueOf($3)+\"|\"+String.valueOf($4)+\"|\"+String.valueOf($5));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				case 6:
					method.insertAfter("{java.io.FileWriter writer = null;"+"try {writer = new java.io.FileWriter(\"abc.txt\", true);"
							+"writer.write(\""+string+"\");writer.write(String.valueOf($_) + \"|\");writer.write(String.valueOf($1)+\"|\"+String.valueOf($2)+\"|\"+String.valueOf($3)+\"|\"+String.valueOf($4)+"+"\"|\"+String.valueOf($5)+\"|\"+String.valueOf($6));writer.write(\"\\n\");}"
							+"catch(java.io.IOException e){e.printStackTrace();}"
							+"finally{try {if(writer != null){writer.close();}} catch (java.io.IOException e) {e.printStackTrace();}}}");
					break;
				default:
					break;
			}
		}
		// Writing the class here is what makes the file exist for main to copy.
		cc.writeFile();
	}
	public static String getPid()
	{
		// On common JVMs this name has the form "pid@host", so the part before "@" is the process
		// id.
		String name=ManagementFactory.getRuntimeMXBean().getName();
		return name.split("@")[0];
	}
}
