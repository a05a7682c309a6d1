package app.ui.wordinstructive;

import android.util.SparseBooleanArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * WordInstructive moduili için seçenekleri tutan sınıf.
 */
public class WordInstructiveOptions implements Serializable {
    public String listName; // seçilen liste id değerleri
    public Boolean useRandom = false; // true ise favoriler yerine tüm kelimelerden rasgele seçer
    public Boolean enabled = false; // kelime öğretici açık mı?
    public Boolean sound = false;
    public Boolean vibration = false;
    public Boolean light = false;

    public Integer startHour = 8;
    public Integer endHour = 20;
    public Integer intervalCount = 10;
    public SparseBooleanArray selectedFilters; // seçilen filtrelerin durumu
    public HashMap<Integer, ArrayList<String>> filterWords; // seçilen filtre değerleri
}
