package com.dornelin.appsmob.public_.utils.common;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Dumper for object value
 * 
 */
public class ObjectDumper {

	/**
	 * 
	 * @param clazz Class
	 * @param obj  object 
	 * @param split a String use as string splitter
	 * @return object fields name and value;
	 */
	public static String dumpFields(Class<?> clazz, Object obj, String split) {
		StringBuffer sb = new StringBuffer();
		if (clazz != null) {
			String memberInfo = dumpDeclaredFields(clazz, obj, split);
			if (!TextUtils.isEmpty(memberInfo)) {
				sb.append(memberInfo);
			}
			// Covers only the class and its direct superclass; fields of higher ancestors are not
			// dumped.
			memberInfo = dumpDeclaredFields(clazz.getSuperclass(), obj, split);
			if (!TextUtils.isEmpty(memberInfo)) {
				sb.append(memberInfo);
			}
		}
		return sb.toString();
	}

	/**
	 * doc: 输出该类自身声明的字段名和值
	 * 
	 * @param clazz
	 * @param obj
	 * @param split
	 * @return fields name and value
	 */
	private static String dumpDeclaredFields(Class<?> clazz, Object obj, String split) {
		StringBuffer sb = new StringBuffer();
		if (clazz != null) {
			Field[] fields = clazz.getDeclaredFields();
			if (fields != null) {
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					// This lets private fields be read.
					field.setAccessible(true);
					Object value = null;
					try {
						value = field.get(obj);
						// With a null obj nothing is appended. The split comes before every field,
						// so ", " gives ", a:1, b:2".
						if (obj != null) {
							if (!TextUtils.isEmpty(split)) {
								sb.append(split);
							}
							sb.append(field.getName()).append(":").append(value);
							// Each dumped field is also logged, one line each.
							Logger.log(field.getName() + " = " + value);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sb.toString();
	}
}
