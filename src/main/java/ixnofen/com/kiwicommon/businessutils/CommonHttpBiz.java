/*
 * Declares an empty public class with no fields or methods.
 */
package ixnofen.com.kiwicommon.businessutils;

public class CommonHttpBiz {
}
