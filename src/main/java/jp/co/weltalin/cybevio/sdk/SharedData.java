package jp.co.weltalin.cybevio.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * アプリ間で共有するログイン情報 (v1共有IDトークン、snonce、v2共有IDトークン) です。
 * {@link ISharedDataService} でやり取りします。
 */
public class SharedData implements Parcelable {
    private String v1SharedIdToken;
    private String sharedSnonce;
    private String v2SharedIdToken;

    public SharedData(String v1SharedIdToken, String sharedSnonce, String v2SharedIdToken) {
        this.v1SharedIdToken = v1SharedIdToken;
        this.sharedSnonce = sharedSnonce;
        this.v2SharedIdToken = v2SharedIdToken;
    }

    /**
     * ログインで得たIDトークンを共有する場合のデータです。IDトークンは v2 として共有されます。
     */
    public SharedData(String sharedSnonce, String sharedIdToken) {
        this(null, sharedSnonce, sharedIdToken);
    }

    public String getV1SharedIdToken() {
        return v1SharedIdToken;
    }

    public void setV1SharedIdToken(String v1SharedIdToken) {
        this.v1SharedIdToken = v1SharedIdToken;
    }

    public String getSharedSnonce() {
        return sharedSnonce;
    }

    public void setSharedSnonce(String sharedSnonce) {
        this.sharedSnonce = sharedSnonce;
    }

    public String getV2SharedIdToken() {
        return v2SharedIdToken;
    }

    public void setV2SharedIdToken(String v2SharedIdToken) {
        this.v2SharedIdToken = v2SharedIdToken;
    }

    /**
     * @return v2共有IDトークン。無い場合は v1共有IDトークン
     */
    public String getSharedIdToken() {
        return TextUtils.isEmpty(v2SharedIdToken) ? v1SharedIdToken : v2SharedIdToken;
    }

    /**
     * getSharedIdToken under the name the zero-tap login reads.
     */
    public String getAccessToken() {
        return getSharedIdToken();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(v1SharedIdToken);
        out.writeString(sharedSnonce);
        out.writeString(v2SharedIdToken);
    }

    public static final Parcelable.Creator<SharedData> CREATOR = new Parcelable.Creator<SharedData>() {
        @Override
        public SharedData createFromParcel(Parcel in) {
            return new SharedData(in.readString(), in.readString(), in.readString());
        }

        @Override
        public SharedData[] newArray(int size) {
            return new SharedData[size];
        }
    };
}
