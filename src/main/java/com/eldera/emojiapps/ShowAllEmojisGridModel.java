package com.eldera.emojiapps;

/**
 * One emoji of a category gallery: the name of its file under assets/images.
 */
public class ShowAllEmojisGridModel {
    private String image;

    public ShowAllEmojisGridModel(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
