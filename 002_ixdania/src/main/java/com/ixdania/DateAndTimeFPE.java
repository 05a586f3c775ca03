/*
 * Encrypts and decrypts calendar dates so that the result is again a date inside the same year
 * range. Leap and non-leap years sit in separate lists, and each list is shuffled by its own
 * NumberFPE, so a leap year is always sent to a leap year. Months go through a fixed static
 * permutation that keeps February in place and keeps 30-day and 31-day months within their own
 * group. Days are shuffled within 29-, 28-, 30- or 31-day ranges. The constructors set the year
 * counts and the NumberFPE instances, initDate fills forward and inverse tables from them, and
 * dateEncrypt and dateDecrypt only read those tables.
 */
package com.ixdania;

/**
 * Each instance holds its own key, year range and tables; only the month permutation is shared.
 */
public class DateAndTimeFPE {
	/* 起始年份、结束年份、年份总数 */
	private int START_YEAR = 1900;
	private int END_YEAR = 2000;
	private int YEAR_AMOUNT ;
	/* 闰年数量、非闰年数量 */
	private int LEAP_YEAR_AMOUNT;
	private int NONE_LEAP_YEAR_AMOUNT;
	private String KEY = "";
	/* 各年份列表,包括闰年与非闰年 */
	private int[] LEAP_YEARS ;
	private int[] NONE_LEAP_YEARS ;
	/* 置乱后的各年份列表,包括闰年与非闰年 */
	private int[] LEAP_YEARS_POSITION ;
	private int[] CONVER_LEAP_YEARS_POSITION ;
	private int[] NONE_LEAP_YEARS_POSITION ;
	private int[] CONVER_NONE_LEAP_YEARS_POSITION ;
	/* 各月份 */
	private static int[] MONTHS_EXCEPT_2 ;// 下标0不用，下标1-12对应各月份
	private static int[] CONVER_MONTHS_EXCEPT_2 ;
	static {
		// Index 0 is unused. The table keeps 2 in place and sends 4, 6, 9 and 11 to 11, 4, 6 and
		// 9, so a 30-day month stays a 30-day month. The other seven months likewise land only on
		// 31-day months.
		MONTHS_EXCEPT_2 = new int[13];
		MONTHS_EXCEPT_2[1] = 8;
		MONTHS_EXCEPT_2[2] = 2;
		MONTHS_EXCEPT_2[3] = 12;
		MONTHS_EXCEPT_2[4] = 11;
		MONTHS_EXCEPT_2[5] = 7;
		MONTHS_EXCEPT_2[6] = 4;
		MONTHS_EXCEPT_2[7] = 10;
		MONTHS_EXCEPT_2[8] = 5;
		MONTHS_EXCEPT_2[9] = 6;
		MONTHS_EXCEPT_2[10] = 3;
		MONTHS_EXCEPT_2[11] = 9;
		MONTHS_EXCEPT_2[12] = 1;
		// Inverse of MONTHS_EXCEPT_2: month 1 encrypts to 8, and CONVER_MONTHS_EXCEPT_2[8] gives 1
		// back.
		CONVER_MONTHS_EXCEPT_2 = new int[13];
		CONVER_MONTHS_EXCEPT_2[1] = 12;
		CONVER_MONTHS_EXCEPT_2[2] = 2;
		CONVER_MONTHS_EXCEPT_2[3] = 10;
		CONVER_MONTHS_EXCEPT_2[4] = 6;
		CONVER_MONTHS_EXCEPT_2[5] = 8;
		CONVER_MONTHS_EXCEPT_2[6] = 9;
		CONVER_MONTHS_EXCEPT_2[7] = 5;
		CONVER_MONTHS_EXCEPT_2[8] = 1;
		CONVER_MONTHS_EXCEPT_2[9] = 11;
		CONVER_MONTHS_EXCEPT_2[10] = 7;
		CONVER_MONTHS_EXCEPT_2[11] = 4;
		CONVER_MONTHS_EXCEPT_2[12] = 3;
	}
	/* 闰年、非闰年2月份的日期 */
	private int[] LEAP_YEAR_FEBRUARY_DAYS ;
	private int[] CONVER_LEAP_YEAR_FEBRUARY_DAYS ;
	private int[] NONE_LEAP_YEAR_FEBRUARY_DAYS ;
	private int[] CONVER_NONE_LEAP_YEAR_FEBRUARY_DAYS ;
	/* 各日期 */
	private int[] DAY_31 ;
	private int[] CONVER_DAY_31 ;

	private int[] DAY_30 ;
	private int[] CONVER_DAY_30 ;

	/* 下面对闰年-非闰年变化的日期特殊处理 */
	private NumberFPE LEAP_FEB = null;
	private NumberFPE NONE_FEB = null;
	private NumberFPE DAY_31_FPE = null;
	private NumberFPE DAY_30_FPE = null;
	private NumberFPE LEAP = null;
	private NumberFPE NONE = null;

	/**
	 * With the default 1900 to 2000 range there are 25 leap years and 76 non-leap years.
	 */
	public DateAndTimeFPE(String key) {
		if (TypeFormatConvert.isVaildKey(key)) {
			this.KEY = key;
		} else {
			throw new IllegalArgumentException("The key is invaild,it must be a 32-charactor string composed by "
					+ "digital or english alphabet.");
		}
		this.YEAR_AMOUNT = END_YEAR - START_YEAR + 1;
		this.LEAP_YEAR_AMOUNT = leapYearAmountInRange(START_YEAR, END_YEAR);
		this.NONE_LEAP_YEAR_AMOUNT = YEAR_AMOUNT - LEAP_YEAR_AMOUNT;
		// Each upper bound is one past the last day used, which matches the array sizes in the
		// init methods, where index 0 stays unused.
		this.LEAP_FEB = new NumberFPE(1, 30, KEY);
		this.NONE_FEB = new NumberFPE(1, 29, KEY);
		this.DAY_31_FPE = new NumberFPE(1, 32, KEY);
		this.DAY_30_FPE = new NumberFPE(1, 31, KEY);
		// Year slots start at 0, and each list has its own NumberFPE, so leap and non-leap slots
		// are shuffled independently.
		this.LEAP = new NumberFPE(0, LEAP_YEAR_AMOUNT, KEY);
		this.NONE = new NumberFPE(0, NONE_LEAP_YEAR_AMOUNT, KEY);
		// Must come last, because initDate reads the year counts and all six NumberFPE objects set
		// above.
		initDate();
	}

	public DateAndTimeFPE(int startYear, int endYear, String key) {
		if (!TypeFormatConvert.isVaildKey(key)) {
			throw new IllegalArgumentException("The key is invaild,it must be a 32-charactor string composed by "
					+ "digital or english alphabet.");
		}
		// The range must lie within 1900 to 2000, the START_YEAR and END_YEAR defaults.
		if (startYear >= START_YEAR && startYear <= END_YEAR && endYear >= START_YEAR && endYear <= END_YEAR) {
			// A start equal to the end is accepted and gives a one-year range.
			if (startYear > endYear) {
				throw new IllegalArgumentException("startYear should smaller than endYear");
			}
			KEY = key;
			START_YEAR = startYear;
			END_YEAR = endYear;
			YEAR_AMOUNT = endYear - startYear + 1;
			LEAP_YEAR_AMOUNT = leapYearAmountInRange(startYear, endYear);
			NONE_LEAP_YEAR_AMOUNT = YEAR_AMOUNT - LEAP_YEAR_AMOUNT;
			LEAP_FEB = new NumberFPE(1, 30, KEY);
			NONE_FEB = new NumberFPE(1, 29, KEY);
			DAY_31_FPE = new NumberFPE(1, 32, KEY);
			DAY_30_FPE = new NumberFPE(1, 31, KEY);
			LEAP = new NumberFPE(0, LEAP_YEAR_AMOUNT, KEY);
			NONE = new NumberFPE(0, NONE_LEAP_YEAR_AMOUNT, KEY);
			initDate();
		} else {
			throw new IllegalArgumentException("The year must between 1915 and 2015");
		}

	}

	/**
	 * 初始化年月日
	 */
	private void initDate() {
		// 初始化年份
		initYear();
		// 初始化除二月份外的各月日期
		initDayOfMonthexceptFeb();
		// 初始化二月份闰年与非闰年的日期
		initDayOfFeb();
	}

	/**
	 * 初始化闰年与非闰年的二月份日期表
	 */
	private void initDayOfFeb() {
		// Arrays are one longer than the largest day so that a day indexes them directly. The
		// CONVER write stays in bounds only while intEncryptOnRange returns values below the array
		// length, and it is an exact inverse only when those values are distinct.
		LEAP_YEAR_FEBRUARY_DAYS = new int[30];
		CONVER_LEAP_YEAR_FEBRUARY_DAYS = new int[30];
		NONE_LEAP_YEAR_FEBRUARY_DAYS = new int[29];
		CONVER_NONE_LEAP_YEAR_FEBRUARY_DAYS = new int[29];
		// Leap February shuffles days 1 to 29 among themselves and non-leap February days 1 to 28,
		// so a cipher 29 February occurs only in leap years.
		for (int i = 1; i <= 29; i++) {
			int tmp = LEAP_FEB.intEncryptOnRange(i);
			LEAP_YEAR_FEBRUARY_DAYS[i] = tmp;
			CONVER_LEAP_YEAR_FEBRUARY_DAYS[tmp] = i;
		}
		for (int i = 1; i <= 28; i++) {
			int tmp = NONE_FEB.intEncryptOnRange(i);
			NONE_LEAP_YEAR_FEBRUARY_DAYS[i] = tmp;
			CONVER_NONE_LEAP_YEAR_FEBRUARY_DAYS[tmp] = i;
		}
	}

	/**
	 * 初始化除二月份外的各月日期表
	 */
	private void initDayOfMonthexceptFeb() {
		DAY_30 = new int[31];
		CONVER_DAY_30 = new int[31];
		DAY_31 = new int[32];
		CONVER_DAY_31 = new int[32];
		// The same pattern applies to 30- and 31-day months: the forward table maps a plain day to
		// a cipher day, and the CONVER table maps it back.
		for (int i = 1; i <= 30; i++) {
			int tmp = DAY_30_FPE.intEncryptOnRange(i);
			DAY_30[i] = tmp;
			CONVER_DAY_30[tmp] = i;
		}
		for (int i = 1; i <= 31; i++) {
			int tmp = DAY_31_FPE.intEncryptOnRange(i);
			DAY_31[i] = tmp;
			CONVER_DAY_31[tmp] = i;
		}
	}

	/**
	 * 初始化闰年与非闰年列表
	 */
	private void initYear() {
		LEAP_YEARS = new int[this.LEAP_YEAR_AMOUNT];
		NONE_LEAP_YEARS = new int[this.NONE_LEAP_YEAR_AMOUNT];
		LEAP_YEARS_POSITION = new int[this.LEAP_YEAR_AMOUNT];
		CONVER_LEAP_YEARS_POSITION = new int[this.LEAP_YEAR_AMOUNT];
		NONE_LEAP_YEARS_POSITION = new int[this.NONE_LEAP_YEAR_AMOUNT];
		CONVER_NONE_LEAP_YEARS_POSITION = new int[this.NONE_LEAP_YEAR_AMOUNT];
		int year = START_YEAR;
		int i = 0;
		int j = 0;
		// Fills both lists in ascending order, so slot p is the (p+1)th leap or non-leap year from
		// START_YEAR. The slot arithmetic in dateEncrypt and dateDecrypt depends on this order.
		for (; year <= END_YEAR; year++) {
			if (isLeapYear(year)) {
				LEAP_YEARS[i++] = year;
			} else {
				NONE_LEAP_YEARS[j++] = year;
			}
		}
		// Shuffles slot numbers rather than years; the year itself is looked up afterwards in
		// LEAP_YEARS or NONE_LEAP_YEARS.
		for (int pos = 0; pos < LEAP_YEAR_AMOUNT; pos++) {
			int tmp = LEAP.intEncryptOnRange(pos);
			LEAP_YEARS_POSITION[pos] = tmp;
			CONVER_LEAP_YEARS_POSITION[tmp] = pos;
		}
		for (int pos = 0; pos < NONE_LEAP_YEAR_AMOUNT; pos++) {
			int tmp = NONE.intEncryptOnRange(pos);
			NONE_LEAP_YEARS_POSITION[pos] = tmp;
			CONVER_NONE_LEAP_YEARS_POSITION[tmp] = pos;
		}
	}

	/**
	 * dateEncrypt(),方法用于加密日期，该方法的思路：
	 * <p>
	 * ①根据年份是否为闰年，计算该年份在闰年或非闰年列表中的位置，如年份2000，则tmp值为：
	 * leapYearAmountInRange(START_YEAR,2000)=leapYearAmountInRange(1900,2000)=25
	 * <p>
	 * 然后根据置乱后的位置表LEAP_YEARS[LEAP_YEARS_POSITION[tmp-1]]得到加密后的年份
	 * <p>
	 * ② 根据月份是否为2，非2的月份按30天与31天分别置乱，2需要根据前面年份是闰年还是非闰年进行判断
	 * </p>
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public String dateEncrypt(int year, int month, int day, String symbol) {
		// isVaildDate is the only check here. A year outside START_YEAR..END_YEAR gives a slot
		// below 0 or past the table end and raises ArrayIndexOutOfBoundsException; for example,
		// 2001 with the defaults gives 2001 - 1900 - 25 = 76 in a 76-entry table.
		if (TypeFormatConvert.isVaildDate(year, month, day)) {
		} else {
			throw new IllegalArgumentException("the given year month and day is invaild,please check it.");
		}
		Boolean leapYear = isLeapYear(year);
		StringBuffer buffer = new StringBuffer();
		// The year's place in its list is the number of leap or non-leap years before it from
		// START_YEAR: with 1900, 1904 is leap slot 0 and 1907 is slot 6 of NONE_LEAP_YEARS
		// (1900-1903, 1905-1907).
		int tmp = leapYearAmountInRange(START_YEAR, year);
		if (leapYear) {
			// The shuffled slot indexes back into the same list, so the cipher year keeps the
			// plain year's leap status and the plain day, including 29 February, stays valid.
			buffer.append(LEAP_YEARS[LEAP_YEARS_POSITION[tmp - 1]]);
		} else {
			buffer.append(NONE_LEAP_YEARS[NONE_LEAP_YEARS_POSITION[year - START_YEAR - tmp]]);
		}
		buffer.append(symbol);
		// February keeps its number, so "02" is written directly. Only the day is shuffled, with
		// the table matching the year's leap status.
		if (month == 2) {
			buffer.append("02");
			buffer.append(symbol);
			if (leapYear) {
				// Single-digit values get a leading zero, so every month and day field has two
				// digits, e.g. 5 becomes "05".
				if (LEAP_YEAR_FEBRUARY_DAYS[day] < 10) {
					buffer.append("0");
				}
				buffer.append(LEAP_YEAR_FEBRUARY_DAYS[day]);
			} else {
				if (NONE_LEAP_YEAR_FEBRUARY_DAYS[day] < 10) {
					buffer.append("0");
				}
				buffer.append(NONE_LEAP_YEAR_FEBRUARY_DAYS[day]);
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			if (MONTHS_EXCEPT_2[month] < 10) {
				buffer.append("0");
			}
			buffer.append(MONTHS_EXCEPT_2[month]);
			buffer.append(symbol);
			if (DAY_30[day] < 10) {
				buffer.append("0");
			}
			buffer.append(DAY_30[day]);
		} else {
			if (MONTHS_EXCEPT_2[month] < 10) {
				buffer.append("0");
			}
			buffer.append(MONTHS_EXCEPT_2[month]);
			buffer.append(symbol);
			if (DAY_31[day] < 10) {
				buffer.append("0");
			}
			buffer.append(DAY_31[day]);
		}
		return buffer.toString();
	}

	/**
	 * dateDecrypt(),方法用于解密日期，将密文解为明文，得到明文
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public String dateDecrypt(int year, int month, int day, String symbol) {
		if (TypeFormatConvert.isVaildDate(year, month, day)) {
		} else {
			throw new IllegalArgumentException("the given year month and day is invaild,please check it.");
		}
		// Expects output of dateEncrypt. The cipher year shares the plain year's leap status and
		// the cipher month shares its month-length group, so the same branch and slot formula
		// apply, now with the CONVER tables.
		Boolean leapYear = isLeapYear(year);
		StringBuffer buffer = new StringBuffer();
		int tmp = leapYearAmountInRange(START_YEAR, year);
		if (leapYear) {
			buffer.append(LEAP_YEARS[CONVER_LEAP_YEARS_POSITION[tmp - 1]]);
		} else {
			buffer.append(NONE_LEAP_YEARS[CONVER_NONE_LEAP_YEARS_POSITION[year - START_YEAR - tmp]]);
		}
		buffer.append(symbol);
		if (month == 2) {
			buffer.append("02");
			buffer.append(symbol);
			if (leapYear) {
				if (CONVER_LEAP_YEAR_FEBRUARY_DAYS[day] < 10) {
					buffer.append("0");
				}
				buffer.append(CONVER_LEAP_YEAR_FEBRUARY_DAYS[day]);
			} else {
				if (CONVER_NONE_LEAP_YEAR_FEBRUARY_DAYS[day] < 10) {
					buffer.append("0");
				}
				buffer.append(CONVER_NONE_LEAP_YEAR_FEBRUARY_DAYS[day]);
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			if (CONVER_MONTHS_EXCEPT_2[month] < 10) {
				buffer.append("0");
			}
			buffer.append(CONVER_MONTHS_EXCEPT_2[month]);
			buffer.append(symbol);
			if (CONVER_DAY_30[day] < 10) {
				buffer.append("0");
			}
			buffer.append(CONVER_DAY_30[day]);
		} else {
			if (CONVER_MONTHS_EXCEPT_2[month] < 10) {
				buffer.append("0");
			}
			buffer.append(CONVER_MONTHS_EXCEPT_2[month]);
			buffer.append(symbol);
			if (CONVER_DAY_31[day] < 10) {
				buffer.append("0");
			}
			buffer.append(CONVER_DAY_31[day]);
		}
		return buffer.toString();
	}

	/**
	 * 加密含固定分割符的出生日期
	 * 
	 * @param date
	 * @return
	 */
	public String SymbolDateEncrypt(String date) {
		if(TypeFormatConvert.isVaildBirth(date)){
			
		}else{
			throw new IllegalArgumentException("Birth is invaild!! calss DateAndTimeFPE");
		}
		// Integer.parseInt reads zero-padded fields, e.g. "08" as 8, so the string
		// SymbolDateEncrypt returns can go straight to SymbolDateDecrypt.
		String[] dates = date.split("-");
		int year = Integer.parseInt(dates[0]);
		int month = Integer.parseInt(dates[1]);
		int day = Integer.parseInt(dates[2]);
		return dateEncrypt(year, month, day, "-");
	}
	/**
	 * 解密含固定分割符的出生日期
	 * 
	 * @param date
	 * @return
	 */
	public String SymbolDateDecrypt(String date) {
		if(TypeFormatConvert.isVaildBirth(date)){
			
		}else{
			throw new IllegalArgumentException("Birth is invaild!! calss DateAndTimeFPE");
		}
		String[] dates = date.split("-");
		int year = Integer.parseInt(dates[0]);
		int month = Integer.parseInt(dates[1]);
		int day = Integer.parseInt(dates[2]);
		return dateDecrypt(year, month, day, "-");
	}
	/**
	 * 初始化月份表
	 */
	private void initMonth() {
		MONTHS_EXCEPT_2 = new int[11];
		CONVER_MONTHS_EXCEPT_2 = new int[11];

	}

	/**
	 * 获取指定年份区间内的闰年数量
	 * 
	 * @return
	 */
	public int leapYearAmountInRange(int start, int end) {
		// Counts the leap years in start..end inclusive. The difference of the running totals
		// leaves out start, so start is added back when it is leap. For 1904 to 1908: 462 - 461 =
		// 1, plus 1 for 1904, gives 2.
		int leapYearAmount = leapYearAmountUntil(end) - leapYearAmountUntil(start);
		if (isLeapYear(start)) {
			leapYearAmount++;
		}
		return leapYearAmount;
	}

	/**
	 * 该方法用于判断某年是否为闰年
	 * <p>
	 * 闰年：不能被100整除或(||)能被400整除的能被4整除的年份。
	 * </p>
	 */
	public boolean isLeapYear(int year) {
		// 1900 is divisible by 100 but not by 400, so it is not leap; 2000 is leap.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 求从公元元年到year一共的闰年数量
	 */
	public int leapYearAmountUntil(int year) {
		// Counts the leap years from year 1 through year, e.g. 2000 gives 500 - 20 + 5 = 485.
		return (year / 4) - (year / 100) + (year / 400);
	}

}
