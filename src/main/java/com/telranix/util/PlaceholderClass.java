package com.telranix.util;

public class PlaceholderClass {
}
