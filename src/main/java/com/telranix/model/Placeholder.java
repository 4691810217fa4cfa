/*
 * Declares an empty public class with no fields or methods.
 */
package com.telranix.model;

public class Placeholder {

}
