/*
 * Part of the stand-in for the Play billing helper (see IabHelper): an owned product. The
 * stand-in never makes one.
 */
package com.eldera.emojiapps.util;

public class Purchase {
}
