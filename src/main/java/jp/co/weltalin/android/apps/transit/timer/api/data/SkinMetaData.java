package jp.co.weltalin.android.apps.transit.timer.api.data;

import java.io.Serializable;

/**
 * カウントダウンのスキン1件。設定ファイルから読んだ情報と、端末に保存した状態(パス・ダウンロード済み・設定中)を持つ。
 * 日付は"yyyy/MM/dd HH:mm"の文字列。
 */
public class SkinMetaData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sId;
    public String sPath;
    public String sDownloadUrl;
    public String sThumbnailUrl;
    public String sThumbnailPath;
    public String sIconUrl;
    public String sIconPath;
    public String sStartDate;
    public String sEndDate;
    public String sUpdateDate;
    /** スライドショーの画像数。 */
    public int nCount;
    public boolean isDownloaded;
    public boolean isSetting;
    public boolean isUpdate;
    public boolean isDelete;
    public boolean isScaleble;
}
