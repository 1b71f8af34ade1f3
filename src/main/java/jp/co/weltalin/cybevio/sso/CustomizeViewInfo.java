package jp.co.weltalin.cybevio.sso;

import java.io.Serializable;

/**
 * How the login screen looks: the app's logo and title, the promotion image and words, and the
 * button colours. Unset values are null or 0, and the login page then takes its defaults.
 */
public class CustomizeViewInfo implements Serializable {
    private String appLogoPath;
    private int appLogoWidth;
    private int appLogoHeight;
    private String appTitle;
    private String imgPath;
    private int imgWidth;
    private int imgHeight;
    private int imgPaddingUD;
    private int imgPaddingLR;
    private String imgBgColor;
    private String promoWords;
    private String btnCharColor;
    private String btnBgColor;

    public String getAppLogoPath() {
        return appLogoPath;
    }

    public void setAppLogoPath(String appLogoPath) {
        this.appLogoPath = appLogoPath;
    }

    public int getAppLogoWidth() {
        return appLogoWidth;
    }

    public void setAppLogoWidth(int appLogoWidth) {
        this.appLogoWidth = appLogoWidth;
    }

    public int getAppLogoHeight() {
        return appLogoHeight;
    }

    public void setAppLogoHeight(int appLogoHeight) {
        this.appLogoHeight = appLogoHeight;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgPaddingUD() {
        return imgPaddingUD;
    }

    public void setImgPaddingUD(int imgPaddingUD) {
        this.imgPaddingUD = imgPaddingUD;
    }

    public int getImgPaddingLR() {
        return imgPaddingLR;
    }

    public void setImgPaddingLR(int imgPaddingLR) {
        this.imgPaddingLR = imgPaddingLR;
    }

    public String getImgBgColor() {
        return imgBgColor;
    }

    public void setImgBgColor(String imgBgColor) {
        this.imgBgColor = imgBgColor;
    }

    public String getPromoWords() {
        return promoWords;
    }

    public void setPromoWords(String promoWords) {
        this.promoWords = promoWords;
    }

    public String getBtnCharColor() {
        return btnCharColor;
    }

    public void setBtnCharColor(String btnCharColor) {
        this.btnCharColor = btnCharColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }
}
