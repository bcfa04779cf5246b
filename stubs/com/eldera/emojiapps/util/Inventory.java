/*
 * Part of the stand-in for the Play billing helper (see IabHelper): the products the account owns.
 * The stand-in's inventory owns nothing.
 */
package com.eldera.emojiapps.util;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
