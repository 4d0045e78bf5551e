/*
 * Holds one verse row's Arabic, English and romanized text, which ShowSurahs passes to the list
 * adapter; the constructor sets all three public fields, and two setters replace the English and
 * romanized text.
 */
package com.bellemex.fourqulproject;

public class SurahModel {

    public String getArabic() {
        return Arabic;
    }

    public String getEnglish() {
        return English;
    }

    public String getRomanEnglish() {
        return RomanEnglish;
    }

    public String Arabic,English,RomanEnglish;

    public void setEnglish(String english) {
        this.English = english;

    }
    public void setroman(String romanEnglish) {

        this.RomanEnglish = romanEnglish;
    }

    public SurahModel(String arabic, String english,String romanEnglish) {
        this.Arabic=arabic;
        this.English=english;
        this.RomanEnglish=romanEnglish;

    }
}
