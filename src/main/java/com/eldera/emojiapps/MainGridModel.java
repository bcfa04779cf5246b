package com.eldera.emojiapps;

/**
 * One category cell of the main grid: its icon and its name.
 */
public class MainGridModel {
    private int image;
    private String name;

    public MainGridModel(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
