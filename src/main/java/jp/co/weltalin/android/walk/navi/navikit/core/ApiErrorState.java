/*
 * Holds one API call's error code and message, where a code of 0 means no error. setError() and
 * setErrorCode() both write the code, and the generalError flag records which of them ran last.
 * The flag is needed because the network and general codes share -99, so the value alone cannot
 * tell them apart.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

public class ApiErrorState {

    /**
     * 問題無し
     */
    static final public int ERROR_CODE_SUCCESS = 0;
    /**
     * ネットワークエラー
     */
    static final public int ERROR_CODE_NETWORK = -99;
    /**
     * サーバサイドエラー
     */
    static final public int ERROR_CODE_SERVER = -49;
    /**
     * エラー
     */
    static final public int ERROR_CODE_GENERAL = -99;

    static final public String API_NETWORK_DISCONNECT = "ネットワークに接続されていません。通信状態をご確認ください。";
    static final public String ERROR_MESSAGE_GENERAL = "時間をおいてからお試しください。";
    static final public String MSG_ROUTE_NOTFOUND = "最適なルートが見つかりませんでした";

    protected int errorCode = 0;
    protected String errorMessage;
    private boolean generalError = false;

    public ApiErrorState(){
    }

    /**
     * Any nonzero code counts, including values that match none of the three constants.
     */
    public boolean hasError(){
        return (errorCode != 0);
    }

    public boolean hasNetworkError(){
        // ERROR_CODE_GENERAL has the same value, -99, so a code set by setError() is excluded here.
        return (errorCode ==  ERROR_CODE_NETWORK && !generalError);
    }

    public boolean hasServerError(){
        return (errorCode ==  ERROR_CODE_SERVER);
    }

    /**
     * ネットワーク接続以外の一般的なエラー時
     */
    public void setError() {
        this.errorCode = ERROR_CODE_GENERAL;
        this.generalError = true;
        this.errorMessage = ERROR_MESSAGE_GENERAL;
    }
 
     public int getErrorCode(){
         return errorCode;
     }

     /**
      * Clearing the flag means setErrorCode(ERROR_CODE_NETWORK) makes hasNetworkError() true even
      * though the value equals the general code; the message is left unchanged.
      */
     public void setErrorCode( int code){
         errorCode = code ;
         generalError = false;
     }


    public String getErrorMessage(){
        return errorMessage;
  }

    /**
     * Independent of the code, so a caller that sets a code must also set the message it wants
     * shown.
     */
    public void setErrorMessage( String msg){
        errorMessage = msg;
    }

}
