package com.braveren.android.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 身份证号码校验（15位或18位）
 */
public class IdCardUtil {

	private static final String[] PROVINCES = { "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34",
			"35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
			"65", "71", "81", "82", "91" };

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return 号码正确时为空字符串，否则为错误信息
	 */
	public static String checkIdCard(String idCard) {
		// Upper-casing lets a lowercase final x pass.
		String id = idCard.toUpperCase();
		if (!id.matches("\\d{15}|\\d{17}[0-9X]")) {
			return "身份证号码应为15位数字或18位（末位可为X）";
		}
		if (!Arrays.asList(PROVINCES).contains(id.substring(0, 2))) {
			return "身份证地区编码错误";
		}
		// A 15-digit number stores a two-digit year, so "19" is prefixed. For example 850312
		// becomes 19850312.
		String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 19990230.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			// A future date or a year before 1900 is rejected. For example "18991231" sorts before
			// "1900".
			if (date.after(new Date()) || birth.compareTo("1900") < 0) {
				return "身份证出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// sum % 11 indexes CHECK_CODES. For example a remainder of 0 expects '1' and a
			// remainder of 2 expects 'X'.
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证校验码错误";
			}
		}
		return "";
	}
}
