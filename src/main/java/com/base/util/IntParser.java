/*
 * Parses a string to an int. Any failure, null included, returns -1.
 */
package com.base.util;

/**
 * Int转型类
 */
public class IntParser {
	
	/**基于安全的String向Int型转换*/
	public static int parseIntSafely(String s){
		try{
			return Integer.parseInt(s);
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
	}

}
