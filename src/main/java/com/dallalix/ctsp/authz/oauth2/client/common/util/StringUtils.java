/*
 * Returns the final 18 characters of a string, with a main method that prints the result for a
 * sample value.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.util;

public class StringUtils {
    /**
     * 截取字符串末尾的18位身份证号
     */
    public static String getIdentity(String str) {
        // A string shorter than 18 characters makes substring throw
        // StringIndexOutOfBoundsException, and a null argument throws NullPointerException.
        return str.substring(str.length() - 18);
    }
    public static void main(String[] args) {
        String str = "%d5%c5%c8%fd%20110101199001010000";
        System.out.println(getIdentity(str));
    }
}
