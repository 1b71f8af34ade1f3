package jp.co.weltalin.cybevio.data.cipher;

/**
 * 暗号処理の準備や実行に失敗した場合の非検査例外です。原因の例外を包みます。
 */
public class CipherException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CipherException(Throwable cause) {
        super(cause);
    }
}
