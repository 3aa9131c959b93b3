/*
 * Names three temperature units, each holding its unit symbol and a shared degree sign.
 */
package com.dornelin.appsmob.public_.utils.common;

/**
 * 描述：温度单位
 */
public enum TemperatureUnit {
	Celsius("°C", "°"), //摄氏度

	Fahrenheit("°F", "°"),//华氏度

	Kelvin("°K", "°");//开尔文

	private String unitSymbol, degreeSign;

	private TemperatureUnit(String symbol, String degree) {
		degreeSign = degree;
		unitSymbol = symbol;
	}
}
