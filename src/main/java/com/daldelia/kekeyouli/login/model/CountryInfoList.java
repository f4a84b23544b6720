/*
 * Serializable so it can travel in an Intent extra; holds code, cn, en, country and open, readable
 * only through getters.
 */
package com.daldelia.kekeyouli.login.model;

import java.io.Serializable;

/**
 * 国家或地区的区号，放在 Intent 里带回
 */
public class CountryInfoList implements Serializable {
    private String code;
    private String cn;
    private String en;
    private String country;
    private int open;

    public String getCode() {
        return code;
    }

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getCountry() {
        return country;
    }

    public int getOpen() {
        return open;
    }
}
