/*
 * Plain holder for a pay outcome; the message defaults to empty, so getErrorMesage returns null
 * only if null was set.
 */
package com.bririnix.baselibrary.entity;

/**
 * What the game's listener gets: code 0 for success, 1 for failure, and a message.
 */
public class SdkPayResult {
    private int errorCode;
    private String errorMesage = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }
}
