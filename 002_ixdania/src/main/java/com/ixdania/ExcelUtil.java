/*
 * Reads and writes the first sheet of an .xls workbook through the jxl library, and classifies
 * cell values. readExcel flattens the sheet row by row into a list of strings and appends the
 * column count. writeExcel reverses that by cutting the list into rows of that many cells; its
 * File overload stores short integers as numbers. getType chooses which cipher a value gets, and
 * whatTypt chooses between a number cell and a text cell. createExcel builds a sample sheet with a
 * header row and 999 rows of random data.
 */
package com.ixdania;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * @file ExcelUtil.java
 *	Excel文件的读写操作类
 */
public class ExcelUtil {
	/**
	 * 生成带随机测试数据的Excel文件
	 * @param filePath
	 * 			生成后的文件路径
	 */
	public static void createExcel(String filePath) {
		File file=new File(filePath);
		WritableWorkbook wwb=null;
		WritableSheet ws=null;
		
		List<String> columnsList=new ArrayList<String>();
		columnsList.add("uid");
		columnsList.add("name");
		columnsList.add("sex");
		columnsList.add("age");
		columnsList.add("birth");
		columnsList.add("IDCard");
		columnsList.add("address");
		columnsList.add("phoneNumber");
		columnsList.add("e-mail");
		columnsList.add("image");
		columnsList.add("word");
		columnsList.add("pdf");
		
		// Row 0 holds the twelve column names, and the fixed column order of the loops below must
		// match this header.
		int row=1;
		int column=columnsList.size();
		int columnNum=0;//写Excel的所在列号，从0开始
		try {
			wwb=Workbook.createWorkbook(file);
			ws=wwb.createSheet("sheet1", 0);
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					Label label=new Label(j, i, columnsList.get(j));
					ws.addCell(label);
				}
			}
			/*uid的生成*/
			row=1000;//设置行数
			for (int i = 1; i < row; i++){	//从第二行开始
				Label label=new Label(columnNum,i,String.valueOf(i));
				ws.addCell(label);
			}
			columnNum++;
			/*name*/
			for (int i = 1; i < row; i++) {
				Label label = new Label(columnNum, i, RandomUtil.randomStr(3,7));

				ws.addCell(label);
			}
			columnNum++;
			/*sex*/
			for (int i = 1; i < row; i++){
				Label label = new Label(columnNum, i, (int)(Math.random()*2)==1?"male":"female");

				ws.addCell(label);
			}
			columnNum++;
			/*age和birth*/
			int age=0;
			// Age, birth and IDCard are filled in one pass because birth is derived from the
			// random age and the IDCard from that birth date with its dashes removed; they fill
			// columns 3, 4 and 5.
			for (int i = 1; i < row; i++){
				age = Integer.parseInt(RandomUtil.randomAge());
				WritableCell cell = new jxl.write.Number(columnNum,i,age);
				ws.addCell(cell);
				String birth =RandomUtil.randomBirth(age, "-");
				String birthWithoutSymbol=birth.replace("-", "");
				Label label = new Label(columnNum+1,i,birth);
				ws.addCell(label);
				Label idcard=new Label(columnNum+2,i,RandomUtil.randomIDCard(birthWithoutSymbol));
				ws.addCell(idcard);
			}
			// Three columns were filled by the loop above, so the counter jumps from 3 to 6
			// (address).
			columnNum+=3;
			/*address*/
			for (int i = 1; i < row; i++)
				ws.addCell(new Label(columnNum,i,RandomUtil.randomStr(8,12)));
			columnNum++;
			/*phoneNumber*/
			for (int i = 1; i < row; i++)
				ws.addCell(new Label(columnNum,i,RandomUtil.randomPhone(8)));
			columnNum++;
			/*e-mail*/
			for (int i = 1; i < row; i++){
				ws.addCell(new Label(columnNum,i,RandomUtil.randomEmail()));
			}
			columnNum++;
			/*image*/
			for (int i = 1; i < row; i++) {
				
			}
			columnNum++;
			/*word*/
			for (int i = 1; i < row; i++) {
				
			}
			columnNum++;
			/*pdf*/
			for (int i = 1; i < row; i++) {
				
			}
			columnNum++;
			
			
			
			// The workbook reaches disk only on write(); close() then releases it.
			wwb.write();
			wwb.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取Excel文件内容，返回字符串列表，列表最后一个元素是对应的列数，
	 * 如：uid,name,age中，返回的列表中内容为uid,name,age,3.
	 * @param filePath
	 * 			文件路径
	 * @return 读取的字符串列表
	 */
	public static List<String> readExcel(String filePath){
		// A read error is thrown, so no caller takes an empty list for the file's content.
		File file=new File(filePath);
		Workbook wb=null;
		Sheet sheet=null;
		List<String> content=new ArrayList<String>();
		try {
			wb=Workbook.getWorkbook(file);
			sheet=wb.getSheet(0);//第一个sheet
			int row=sheet.getRows();
			int column=sheet.getColumns();
			
			Cell cell;
			// Cells are appended row by row, so the cell in row r and column c lands at index
			// r*column + c; two rows of three cells give six strings followed by "3".
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					cell=sheet.getCell(j, i);//列号先行，行号后行
					content.add(cell.getContents());
				}
			}
			content.add(String.valueOf(column));	//存储每行的列数
			
		} catch (BiffException | IOException e) {
			throw new IllegalArgumentException("class ExcelUtil.The file can not be read: "+e.getMessage(), e);
		} finally {
			// Closing in finally releases the workbook whether the read succeeded or threw.
			if (wb != null) wb.close();
		}
		return content;
	}
	
	/**
	 * 读取Excel文件内容，返回字符串列表，列表最后一个元素是对应的列数，
	 * 如：uid,name,age中，返回的列表中内容为uid,name,age,3.
	 * @param file
	 * 			文件
	 * @return 读取的字符串列表
	 */
	public static List<String> readExcel(File file){
		// Works like the path overload but takes the File directly; FilePanel calls this one.
		Workbook wb=null;
		Sheet sheet=null;
		List<String> content=new ArrayList<String>();
		try {
			wb=Workbook.getWorkbook(file);
			sheet=wb.getSheet(0);//第一个sheet
			int row=sheet.getRows();
			int column=sheet.getColumns();
			
			Cell cell;
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					cell=sheet.getCell(j, i);
					content.add(cell.getContents());
				}
			}
			content.add(String.valueOf(column));
			
		} catch (BiffException | IOException e) {
			throw new IllegalArgumentException("class ExcelUtil.The file can not be read: "+e.getMessage(), e);
		} finally {
			if (wb != null) wb.close();
		}
		return content;
	}
	
	
	
	
	
	/**
	 * 将字符串列表写入到Excel文件中
	 * @param content
	 * 			写入的字符串列表，最后一个是列数
	 * @param filePath
	 * 			Excel文件路径
	 * @return 生成的文件
	 */
	public static File writeExcel(List<String> content, String filePath) {
		File file = new File(filePath);
		WritableWorkbook wwb = null;
		WritableSheet ws = null;
		WritableCell cell = null;
		String tmpString = "";

		int len = content.size();
		int column = Integer.parseInt(content.get(len-1));// 解析列数
		// This is integer division: 7 items with a count of 3 give 2 rows and 6 cells written.
		// Items beyond the last whole row are ignored, and a count of 0 throws
		// ArithmeticException.
		int row = (len - 1) / column;// 计算行数
		int k = 0;// content中的下标
		try {
			wwb = Workbook.createWorkbook(file);
			// The sheet is named sheet1 at index 0, which is the sheet readExcel reads back.
			ws = wwb.createSheet("sheet1", 0);
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					tmpString = content.get(k++);
					// Every cell is written as text here, numbers included, unlike the File
					// overload.
					cell = new Label(j, i, tmpString);
					ws.addCell(cell);
				}
			}
			wwb.write();
			wwb.close();
		} catch (IOException | WriteException e) {
			// nothing was written: the caller must not report the file as written
			throw new IllegalArgumentException("class ExcelUtil.The file can not be written: "+e.getMessage(), e);
		}
		return file;
	}
	
	/**
	 * 将字符串列表写入到Excel文件中，由于读取时读出来的都是String，所以对于等于String形式的数字
	 * 的字段，应该以数字格式存储，而不是String.
	 * @param content
	 * 			写入的字符串列表，最后一个是列数
	 * @param file
	 * 			Excel文件
	 * @return 生成的文件
	 */
	//识别出纯粹数字（整型），处理成Number
	public static File writeExcel(List<String> content, File file) {
		WritableWorkbook wwb = null;
		WritableSheet ws = null;
		WritableCell cell = null;
		String tmpString = "";

		int len = content.size();
		int column = Integer.parseInt(content.get(len-1));// 解析列数
		int row = (len - 1) / column;// 计算行数
		int k = 0;// content中的下标
		try {
			wwb = Workbook.createWorkbook(file);
			ws = wwb.createSheet("sheet1", 0);
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					tmpString = content.get(k++);
					// A value becomes a Number cell only if getType leaves it at 0 and whatTypt
					// accepts it. "25" is stored as the number 25 while "123" stays text, and with
					// at most two digits parseInt cannot overflow.
					if (getType(tmpString) == 0 && whatTypt(tmpString) == 0) {
						cell = new jxl.write.Number(j, i, Integer.parseInt(tmpString));
					} else {
						cell = new Label(j, i, tmpString);
					}

					ws.addCell(cell);
				}
			}
			wwb.write();
			wwb.close();
		} catch (IOException | WriteException e) {
			// nothing was written: the caller must not report the file as written
			throw new IllegalArgumentException("class ExcelUtil.The file can not be written: "+e.getMessage(), e);
		}
		return file;
	}
	/**
	 * 判斷内容是否为数值类型(纯数字),即是否字母
	 * @param item
	 * @return
	 * 0:不含字母且数字不超过两位
	 * 1：有字母或其他情况
	 */
	public static int whatTypt(String item) {
		// Returns 0 only for one or two digits after an optional minus, the integers that writeExcel
		// stores as Number cells: "25" and "-5" give 0, while "123", "a1", "2.5" and "" give 1.
		int len = item.length();
		int type = 1;
		int size=0;
		// A minus sign is accepted only at index 0, so "5-" hits the break. A lone "-" keeps the
		// initial 1 because no digit ever sets type to 0.
		for (int i = 0; i < len; i++) {
			char c=item.charAt(i);
			if (('0' > c || '9' < c) && !(i == 0 && c == '-')) {
				type = 1;
				break;
			} else if('0' <= c && '9' >= c){
				size++;
				type = 0;
			}
		}
		// The length limit counts digits only, so "-12" with two digits still passes.
		if(type==0&&size>2)
			type=1;
		return type;
	}
	/**
	 * 判断item符合哪种类型，以确定使用哪种加密方式
	 * @param val
	 * @return
	 * 	0：StringFPE
	 * 	1：EmailFPE
	 * 	2：IDCardFPE
	 * 	3：PhoneNumberFPE
	 * 	4：DateAndTimeFPE
	 */
	public static int getType(String val) {
		int type = 0;
		// The checks run in this order and the first match wins, so a value valid under two rules
		// gets the lower code; a value that matches none falls to 0, StringFPE.
		if (TypeFormatConvert.isVaildEmail(val)) {
			type = 1;
		} else if (TypeFormatConvert.isVaildIDCard(val)) {
			type = 2;
		} else if (TypeFormatConvert.isVaildPhoneNumber(val)) {
			type = 3;
		} else if (TypeFormatConvert.isVaildBirth(val)) {
			type = 4;
		}
		return type;
	}
	
	
}
