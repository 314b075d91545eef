/*
 * Holds the code string the server returns for a successful request.
 */
package com.ixnofen.glubuddy.constants;

public interface ResulCode {
    public static final String sucessCode= "200";
}
