/*
 * Holds a single mutable name string; the no-argument constructor leaves the name null.
 */
package com.learn.englishurdu.nearme.gamecenter;

public class TextItem {
    String name;

    public TextItem(String name) {
        this.name = name;
    }

    public TextItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
