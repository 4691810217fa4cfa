/*
 * Declares an empty public class with no fields or methods.
 */
package com.telranix.util;

public class DataController {
}
