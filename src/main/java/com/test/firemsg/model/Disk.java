/*
 * An immutable holder for the drawable id of one disc picture.
 */
package com.test.firemsg.model;

/**
 * One disc choice: the drawable resource id of its picture.
 */
public class Disk {
    private final int disc;

    public Disk(int disc) {
        this.disc = disc;
    }

    public int getDisc() {
        return disc;
    }
}
