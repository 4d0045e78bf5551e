package com.bellemex.fourqulproject;

/**
 * One verse's three texts, taken from the same position in the Arabic, English and roman string
 * arrays.
 */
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

    public void setEnglish(String MyEnglishString) {
        this.English = MyEnglishString;

    }
    public void setroman(String myromanstr) {

        this.RomanEnglish = myromanstr;
    }

    public SurahModel(String aarabicst, String aenglish,String aroman) {
        this.Arabic=aarabicst;
        this.English=aenglish;
        this.RomanEnglish=aroman;

    }
}
