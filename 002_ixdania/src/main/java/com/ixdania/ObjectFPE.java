/*
 * Encrypts and decrypts the String and int properties of arbitrary objects in place, through
 * reflection and get/set methods named after each declared field. One key drives a set of
 * format-specific ciphers. Each String value is routed by format checks (email, ID card, phone
 * number, birth date, otherwise generic text), and each int goes through a digit cipher.
 * listEncrypt and listDecrypt touch only the chosen field positions, change only ID card and email
 * strings and ages, and wrap reflection failures with the column number. main runs listEncrypt
 * over two sample records and prints them.
 */
package com.ixdania;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ObjectFPE {
	
	private String KEY = "";
	private EmailFPE emailFPE = null;
	private IDCartFPE idCartFPE = null;
	private PhoneNumberFPE phoneNumberFPE = null;
	private DateAndTimeFPE dateAndTimeFPE = null;
	private StringFPE stringFPE = null;
	private NumberFPE numberFPE = null;
	/**
	 * encryptObject and decryptObject take int fields digit by digit, which needs the 0-9 cipher;
	 * numberFPE is the 1-110 range of ages that listEncrypt uses.
	 */
	private NumberFPE digitFPE = null;
	
	/**
	 * The key is checked before any cipher is built, and every cipher gets that same key, which a
	 * decrypting instance must reuse.
	 */
	public ObjectFPE(String key){
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("The key for ObjectFPE is invaild!!");
		}else{
			this.KEY = key;
			this.emailFPE = new EmailFPE(this.KEY);
			this.idCartFPE = new IDCartFPE(this.KEY);
			this.phoneNumberFPE = new PhoneNumberFPE(this.KEY);
			this.dateAndTimeFPE = new DateAndTimeFPE(this.KEY);
			this.stringFPE = new StringFPE(this.KEY);
			// 1 to 111 exclusive covers the values 1 to 110.
			this.numberFPE = new NumberFPE(1,111,this.KEY);
			this.digitFPE = new NumberFPE(this.KEY);
		}
	}
	
	/**
	 * Walks getDeclaredFields, so inherited fields are skipped. Only fields declared exactly as
	 * String or int are changed; others such as Integer or long stay as they are. A missing getter
	 * or setter, or a cipher failure, propagates out, and fields handled before it remain
	 * encrypted.
	 */
	public Object encryptObject(Object object) throws Exception{
		if(object != null){
			Class<?> clz = object.getClass();
			Field[] fields = clz.getDeclaredFields();
			
			for(Field field : fields){
				// Matches the type by its text: "class java.lang.String" for String and "int" for
				// the primitive.
				if(field.getGenericType().toString().equals("class java.lang.String")){
					// Accessor names are get/set plus the field name with its first letter
					// upper-cased, e.g. name gives getName and setName(String).
					Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
					Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), String.class);
					String val = (String) getMethod.invoke(object);
					String cipher = "";
					// The first matching format wins, in the order email, ID card, phone, birth
					// date; decryptObject tests in the same order, so each cipher must pass the
					// same check its plaintext passed.
					if(TypeFormatConvert.isVaildEmail(val)){
						cipher = this.emailFPE.encryptEmail(val);
					}else if(TypeFormatConvert.isVaildIDCard(val)){
						cipher = this.idCartFPE.IDCardEncrypt(val);
					}else if(TypeFormatConvert.isVaildPhoneNumber(val)){
						cipher = phoneNumberFPE.encryptPhoneNumber(val);
					}else if(TypeFormatConvert.isVaildBirth(val)){
						cipher = dateAndTimeFPE.SymbolDateEncrypt(val);
					}else{
						// Text that matches no format goes to the generic string cipher, so every
						// String value reaching this chain goes through some cipher.
						cipher = stringFPE.stringEncrypt(val);
					}
					setMethod.invoke(object, cipher);
				}else if(field.getGenericType().toString().equals("int")){
					Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
					Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), int.class);
					// invoke returns the int boxed, and the cast unboxes it.
					int val = (Integer)getMethod.invoke(object);
					// Enciphers digit by digit through the 0-9 table, keeping the sign and digit
					// count.
					int intCipher = digitFPE.intEncrypt(val);
					setMethod.invoke(object, intCipher);
				}
			}
		}else{
			throw new IllegalArgumentException("The object is null!!!");
		}
		return object;
	}
	
	/**
	 * Reverse of encryptObject, with the same field walk and format order.
	 */
	public Object decryptObject(Object object) throws Exception{
		if(object != null){
			Class<?> clz = object.getClass();
			Field[] fields = clz.getDeclaredFields();
			
			for(Field field : fields){
				if(field.getGenericType().toString().equals("class java.lang.String")){
					Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
					Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), String.class);
					String val = (String) getMethod.invoke(object);
					String plain = "";
					if(TypeFormatConvert.isVaildEmail(val)){
						plain = this.emailFPE.decryptEmail(val);
					}else if(TypeFormatConvert.isVaildIDCard(val)){
						plain = this.idCartFPE.IDCardDecrypt(val);
					}else if(TypeFormatConvert.isVaildPhoneNumber(val)){
						plain = phoneNumberFPE.decryptPhoneNumber(val);
					}else if(TypeFormatConvert.isVaildBirth(val)){
						plain = dateAndTimeFPE.SymbolDateDecrypt(val);
					}else{
						plain = stringFPE.stringDecrypt(val);
					}
					setMethod.invoke(object, plain);
				}else if(field.getGenericType().toString().equals("int")){
					Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
					Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), int.class);
					int val = (Integer)getMethod.invoke(object);
					int intPlain = digitFPE.intDecrypt(val);
					setMethod.invoke(object, intPlain);
				}
			}
		}else{
			throw new IllegalArgumentException("The object is null!!!");
		}
		return object;
	}
	
	/**
	 * Encrypt a list of object,param columns stands for the encryption column
	 * @param objList
	 * @param columns
	 * @return
	 */
	public List<Object> listEncrypt(List<Object> objList,List<Integer> columns){
		// Objects are changed in place, so the returned list holds the same instances as objList;
		// a null element throws after earlier elements have already been encrypted.
		List<Object> cipherList = new ArrayList<Object>();
		for(int i=0;i<objList.size();i++){
			Object object = objList.get(i);
			if(object != null){
				Class<?> cls = object.getClass();
				Field[] fields = cls.getDeclaredFields();
				Field field = null;
				for(int j=0;j<columns.size();j++){
					int k = columns.get(j);
					// Column numbers index getDeclaredFields(), whose order the JDK leaves
					// unspecified. An index out of bounds throws ArrayIndexOutOfBoundsException,
					// which the catch below does not wrap.
					field = fields[k];
					try{
						if(field.getGenericType().toString().equals("class java.lang.String")){
							Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
							Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), String.class);
							String val = (String) getMethod.invoke(object);
							// ID card is tested before email here, the reverse of encryptObject's
							// order; other strings are written back unchanged.
							if(TypeFormatConvert.isVaildIDCard(val)){
								val = idCartFPE.IDCardEncrypt(val);
							}else if(TypeFormatConvert.isVaildEmail(val)){
								val = this.emailFPE.encryptEmail(val);
							}
							setMethod.invoke(object, val);
						}else if(field.getGenericType().toString().equals("int")){
							Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
							Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), int.class);
							int val = (Integer)getMethod.invoke(object);
							// Only values passing isVaildAge go through the 1-to-110 range cipher;
							// any other int is written back unchanged.
							if(TypeFormatConvert.isVaildAge(val)){
								val = numberFPE.intEncryptOnRange(val);
							}
							setMethod.invoke(object, val);
						}
					} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {
						// a column left as it is must not pass for encrypted
						throw new IllegalArgumentException("class ObjectFPE.The column "+k+" can not be encrypted!", e);
					}
				}
				cipherList.add(object);
			}else{
				throw new IllegalArgumentException("class ObjectFPE.The object is null!");
			}
		}
		return cipherList;
	}
	
	/**
	 * Decrypt a list of object,param columns stands for the decryption column
	 * @param objList
	 * @param columns
	 * @return
	 */
	public List<Object> listDecrypt(List<Object> objList,List<Integer> columns){
		// Mirror of listEncrypt: the same column lookup and checks, with the decrypting call for
		// each cipher.
		List<Object> plainList = new ArrayList<Object>();
		for(int i=0;i<objList.size();i++){
			Object object = objList.get(i);
			if(object != null){
				Class<?> cls = object.getClass();
				Field[] fields = cls.getDeclaredFields();
				Field field = null;
				for(int j=0;j<columns.size();j++){
					int k = columns.get(j);
					field = fields[k];
					try{
						if(field.getGenericType().toString().equals("class java.lang.String")){
							Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
							Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), String.class);
							String val = (String) getMethod.invoke(object);
							if(TypeFormatConvert.isVaildIDCard(val)){
								val = idCartFPE.IDCardDecrypt(val);
							}else if(TypeFormatConvert.isVaildEmail(val)){
								val = this.emailFPE.decryptEmail(val);
							}
							setMethod.invoke(object, val);
						}else if(field.getGenericType().toString().equals("int")){
							Method getMethod = object.getClass().getMethod("get"+upFirstLetter(field.getName()));
							Method setMethod = object.getClass().getMethod("set"+upFirstLetter(field.getName()), int.class);
							int val = (Integer)getMethod.invoke(object);
							if(TypeFormatConvert.isVaildAge(val)){
								val = numberFPE.intDecryptOnRange(val);
							}
							setMethod.invoke(object, val);
						}
					} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {
						// The cause is kept, so the underlying reflection error stays visible.
						throw new IllegalArgumentException("class ObjectFPE.The column "+k+" can not be decrypted!", e);
					}
				}
				plainList.add(object);
			}else{
				throw new IllegalArgumentException("class ObjectFPE.The object is null!");
			}
		}
		return plainList;
	}
	
	/**
	 * Make the first character for the name to be upper case.
	 * @param name
	 * @return
	 */
	public String upFirstLetter(String name){
		// Only a first byte in ASCII a-z is changed, by the fixed offset between the cases: uid
		// becomes Uid, and a name that already starts upper-case is unchanged. The bytes use the
		// platform's default charset.
		byte[] items = name.getBytes();
		if( items[0]>='a' && items[0] <= 'z' ){
			items[0] = (byte) (items[0]-'a'+'A');
		}
		return new String(items);
	}
	
	/**
	 * Builds two records, encrypts columns 3, 5 and 8 of each, and prints every property; the
	 * record objects themselves are changed.
	 */
	public static void main(String[] args){
		List<Object> persons = new ArrayList<Object>();
		Person person = new Person();
		person.setUid(1);
		person.setName("tom");
		person.setAddress("asd agfh");
		person.setAge(23);
		person.setSex("female");
		person.setBirth("19930809");
		person.setEmail("abc@gmail.com");
		person.setIDCard("110105199001010017");
		person.setPhoneNumber("17800000001");
		persons.add(person);
		
		person = new Person();
		person.setUid(2);
		person.setName("bill");
		person.setAddress("qwer rtytyi");
		person.setAge(35);
		person.setSex("male");
		person.setBirth("19850215");
		person.setEmail("&^%@163.com");
		person.setIDCard("110105198501010025");
		person.setPhoneNumber("13800000002");
		persons.add(person);
		
		List<Integer> columns = new ArrayList<Integer>();
		// These are positions in Person's declared-field array, not in setter order.
		columns.add(3);
		columns.add(5);
		columns.add(8);
		
		// The result of MD5.getMD5 serves as the key and must pass the constructor's key check.
		ObjectFPE objectFPE = new ObjectFPE(MD5.getMD5("YOUR_KEY", "YOUR_SALT"));
		persons = objectFPE.listEncrypt(persons, columns);
		for(int i=0;i<persons.size();i++){
			person = (Person) persons.get(i);
			System.out.println(person.getUid());
			System.out.println(person.getName());
			System.out.println(person.getSex());
			System.out.println(person.getAge());
			System.out.println(person.getBirth());
			System.out.println(person.getIDCard());
			System.out.println(person.getAddress());
			System.out.println(person.getPhoneNumber());
			System.out.println(person.getEmail());
		}
	}
}
