/*
 * Prints one fixed line to standard output and does nothing else.
 */
package com.zaldetra.sas.ei.dispatcher;

public class Test {

    public static void main(String[] args) {
       
        System.out.println("TESTING PURPOSE");
    }

}
