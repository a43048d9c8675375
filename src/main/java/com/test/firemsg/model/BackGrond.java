/*
 * An immutable holder for the drawable id of one background picture.
 */
package com.test.firemsg.model;

/**
 * One background choice: the drawable resource id of its picture.
 */
public class BackGrond {
    private final int gambar;

    public BackGrond(int gambar) {
        this.gambar = gambar;
    }

    public int getGambar() {
        return gambar;
    }
}
