/*
 * Treats a null array and a zero-length array alike as empty.
 */
package com.dallalix.ctsp.lang;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
