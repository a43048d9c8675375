/*
 * Serializable record of one music entry's id, title, speed, best, stars and favourite flag,
 * exposed both as public fields and through getters and setters; being Serializable, it can be
 * carried in an Intent extra or a Bundle.
 */
package com.test.firemsg.model;

import java.io.Serializable;

public class MusicDB implements Serializable {
    public int id;
    public float speed;
    public int best;
    public int stars;
    /**
     * Kept as a string that defaults to the text "false", not as a boolean.
     */
    public String fave = "false";
    public String title = "";

    /**
     * The Integer id is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public MusicDB(Integer id, String title, float speed, int best, int stars, String fave) {
        this.id = id;
        this.title = title;
        this.speed = speed;
        this.best = best;
        this.stars = stars;
        this.fave = fave;
    }

    public int getBest() {
        return best;
    }

    public String getFave() {
        return fave;
    }

    public int getId() {
        return id;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStars() {
        return stars;
    }

    public String getTitle() {
        return title;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public void setFave(String fave) {
        this.fave = fave;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MusicDB() {
    }

    public MusicDB(int i) {
        this.id = i;
    }
}
