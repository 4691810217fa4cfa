package com.telranix.widget;

/**
 * One row of a letter-indexed list: the name shown and the index letter it is filed under.
 */
public class CityItem {
    /**
     * Both fields are final and set once, so an item never changes after construction.
     */
    private final String name;
    private final String letter;

    public CityItem(String name, String letter) {
        this.name = name;
        this.letter = letter;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
