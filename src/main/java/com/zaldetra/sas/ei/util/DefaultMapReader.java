/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldetra.sas.ei.util;

public class DefaultMapReader {

}
