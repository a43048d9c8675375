/*
 * On each call, setDataGambar builds a new list of three BackGrond entries from the img1, img2 and
 * img3 drawables, stores it in a static field and returns it.
 */
package com.test.firemsg.model;

import com.test.firemsg.R;

import java.util.ArrayList;
import java.util.List;

public class BackGrondData {
    private static List<BackGrond> listGambar;

    public static List<BackGrond> setDataGambar() {

        listGambar = new ArrayList<BackGrond>();
        listGambar.add(new BackGrond(R.drawable.img1));
        listGambar.add(new BackGrond(R.drawable.img2));
        listGambar.add(new BackGrond(R.drawable.img3));

        return listGambar;
    }
}
