package com.app.appoaholic.speakenglish.app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One vocabulary word, parsed from vocabulary.json (keys are the field names) and kept in Room.
 * The word itself is the key, so loading the file again replaces rows instead of adding copies.
 */
@Entity
public class WordEntity {

    @PrimaryKey
    @NonNull
    private String word = "";
    private String type;
    private String fetchedDate;
    private boolean isFavourite;
    private boolean shown;

    @NonNull
    public String getWord() {
        return word;
    }

    public void setWord(@NonNull String word) {
        this.word = word;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFetchedDate() {
        return fetchedDate;
    }

    public void setFetchedDate(String fetchedDate) {
        this.fetchedDate = fetchedDate;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
