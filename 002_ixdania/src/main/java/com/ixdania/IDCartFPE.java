package com.ixdania;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * this class offer some methods like encrypt or decrypt idcart in china.
 */
public class IDCartFPE{
	/**
	 * this static member is used to caculate the last number in an 18-digit idcard.
	 */
	private final static int[] check={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};  
	/**
	 * this static member stores all the last number of the idcard.
	 */
	private final static String[] lastBit={"1","0","x","9","8","7","6","5","4","3","2"};
	/**
	 * The secret key used to encrypt or decrypt the number.
	 */
	private String KEY="";
	/**
	 * this object used to encrypt or decrpyt the date part of the idcard.
	 */
	private DateAndTimeFPE dateFPE=null;
	/**
	 * this object used to encrypt&decrypt the last three digits of the idcard.
	 */
	private NumberFPE numberFPE=null;
	
	private NumberFPE numberFPEOnRange=null;
	/**
	 * this list used to restore all the region info.
	 */
	private static List<String> idRegionList=null;
	
	/**
	 * Constructor: it will read all the region's info at the same time.
	 * @param key the secret key used to encrypt or decrypt the idcard number.
	 */
	public IDCartFPE(String key) {
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("The key is not vaild,it must be a 32-charactor string composed by digital or english alphabet.");
		}
		this.KEY=key;
		dateFPE=new DateAndTimeFPE(key);
		numberFPE=new NumberFPE(this.KEY);
		readRegion();
	}
	/**
	 * this method is used to encrypt the idcard info.
	 * @param idCard
	 * @return
	 */
	public String IDCardEncrypt(String idCard){
		if(!TypeFormatConvert.isVaildIDCard(idCard)){
			throw new IllegalArgumentException("The idcard is not vaild.");
		}
		int loc=-1;
		int lenOfList=idRegionList.size();
		Boolean oldID=false;
		if(dateFPE==null)
			dateFPE=new DateAndTimeFPE(KEY);
		if(numberFPE==null)
			numberFPE=new NumberFPE(KEY);
		if(numberFPEOnRange==null)
			numberFPEOnRange=new NumberFPE(0,lenOfList,KEY);
		String regionStr=idCard.substring(0, 6);
		StringBuffer buffer=new StringBuffer();//buffer the string result.	
		/*The encrypt part of the region info.*/
		for(int i=0;i<lenOfList;i++){
			if(idRegionList.get(i).equals(regionStr)){
				loc=i;
				break;
			}
		}
		if(loc==-1){
			System.out.println(regionStr);
			throw new IllegalArgumentException("the given idcard's region string is not vaild.");
		}
		int enLoc=numberFPEOnRange.intEncryptOnRange(loc);
		buffer.append(idRegionList.get(enLoc));
		/*The encrypt part of the date info.*/
		int year,month,day;
		if(idCard.length()==15){//in this situation,the idcard is old,we should deal with it separately.
			oldID=true;
			year=1900+Integer.parseInt(idCard.substring(6, 8));
			month=Integer.parseInt(idCard.substring(8, 10));
			day=Integer.parseInt(idCard.substring(10,12));
		}
		else{
			year=Integer.parseInt(idCard.substring(6, 10));
			month=Integer.parseInt(idCard.substring(10, 12));
			day=Integer.parseInt(idCard.substring(12, 14));
		}
		String enDate=dateFPE.dateEncrypt(year, month, day, "");
		if(enDate!=null){
			if(oldID)//if the customer use the old idcard ,then we must encrypt it separately.
				buffer.append(enDate.substring(2));
			else
				buffer.append(enDate);
		}
		/*The encrypt part of the last three number.*/
		int x,y,z;
		if(oldID){
			x=Integer.parseInt(idCard.substring(12, 13));
			y=Integer.parseInt(idCard.substring(13, 14));
			z=Integer.parseInt(idCard.substring(14, 15));
		}
		else{
			x=Integer.parseInt(idCard.substring(14, 15));
			y=Integer.parseInt(idCard.substring(15, 16));
			z=Integer.parseInt(idCard.substring(16, 17));		
		}
		x=numberFPE.intEncrypt(x);y=numberFPE.intEncrypt(y);z=numberFPE.intEncrypt(z);
		buffer.append(String.valueOf(x)).append(String.valueOf(y)).append(String.valueOf(z));
		/*Caculate the last bit of the idcard info.*/
		if(!oldID){
			String tmp=buffer.toString();
			int sum=0;
			for(int i=0;i<17;++i){
				sum+=check[i]*Integer.parseInt(tmp.substring(i, i+1));
			}
			buffer.append(lastBit[sum%11]);
		}
		
		return buffer.toString();
	}
	/**
	 * this method is used to decrypt the idcard info.
	 * @param idCard
	 * @return
	 */
	public String IDCardDecrypt(String idCard){
		if(!TypeFormatConvert.isVaildIDCard(idCard)){
			throw new IllegalArgumentException("The idcard is not vaild.");
		}
		int loc=-1;
		int lenOfList=idRegionList.size();
		Boolean oldID=false;
		if(dateFPE==null)
			dateFPE=new DateAndTimeFPE(KEY);
		if(numberFPE==null)
			numberFPE=new NumberFPE(KEY);
		if(numberFPEOnRange==null)
			numberFPEOnRange=new NumberFPE(0,lenOfList,KEY);
		String regionStr=idCard.substring(0, 6);
		StringBuffer buffer=new StringBuffer();//buffer the string result.	
		/*The decrypt part of the region info.*/
		for(int i=0;i<lenOfList;i++){
			if(idRegionList.get(i).equals(regionStr)){
				loc=i;
				break;
			}
		}
		if(loc==-1){
			throw new IllegalArgumentException("the given idcard's region string is not vaild.");
		}
		int deLoc=numberFPEOnRange.intDecryptOnRange(loc);
		buffer.append(idRegionList.get(deLoc));
		/*The decrypt part of the date info.*/
		int year,month,day;
		if(idCard.length()==15){//in this situation,the idcard is old,we should deal with it separately.
			oldID=true;
			year=1900+Integer.parseInt(idCard.substring(6, 8));
			month=Integer.parseInt(idCard.substring(8, 10));
			day=Integer.parseInt(idCard.substring(10,12));
		}
		else{
			year=Integer.parseInt(idCard.substring(6, 10));
			month=Integer.parseInt(idCard.substring(10, 12));
			day=Integer.parseInt(idCard.substring(12, 14));
		}
		String deDate=dateFPE.dateDecrypt(year, month, day, "");
		if(deDate!=null){
			if(oldID)//if the customer use the old idcard ,then we must decrypt it separately.
				buffer.append(deDate.substring(2));
			else
				buffer.append(deDate);
		}
		/*The decrypt part of the last three number.*/
		int x,y,z;
		if(oldID){
			x=Integer.parseInt(idCard.substring(12, 13));
			y=Integer.parseInt(idCard.substring(13, 14));
			z=Integer.parseInt(idCard.substring(14, 15));
		}
		else{
			x=Integer.parseInt(idCard.substring(14, 15));
			y=Integer.parseInt(idCard.substring(15, 16));
			z=Integer.parseInt(idCard.substring(16, 17));		
		}
		x=numberFPE.intDecrypt(x);y=numberFPE.intDecrypt(y);z=numberFPE.intDecrypt(z);
		buffer.append(String.valueOf(x)).append(String.valueOf(y)).append(String.valueOf(z));
		/*Caculate the last bit of the idcard info.*/
		if(!oldID){
			String tmp=buffer.toString();
			int sum=0;
			for(int i=0;i<17;++i){
				sum+=check[i]*Integer.parseInt(tmp.substring(i, i+1));
			}
			buffer.append(lastBit[sum%11]);
		}
		
		return buffer.toString();
	}
	/**
	 * read the region info into a list.
	 */
	public void readRegion(){
		idRegionList=new ArrayList<String>();
		if(idRegionList.isEmpty()){
			InputStream is=this.getClass().getResourceAsStream("/region.txt");
			try {
				BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(is));
				String line=null;
				while((line=bufferedReader.readLine())!=null){//get all the info at a time.
					idRegionList.add(line);
				}
				
				/*Release the resource.*/
				bufferedReader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * reload the region info into a list.
	 */
	public void reloadRegion(){
		idRegionList=new ArrayList<String>();
		InputStream is=this.getClass().getResourceAsStream("/region.txt");
		try {
			BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(is));
			String line=null;
			idRegionList.clear();
			while((line=bufferedReader.readLine())!=null){//get all the info at a time.
				idRegionList.add(line);
			}
			
			/*Release the resource.*/
			bufferedReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		InputStream inputStream=IDCartFPE.class.getResourceAsStream("/region.txt");
		BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));
		String line=null;
		try {
			while((line=bufferedReader.readLine())!=null){
				System.out.println(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
