package approach.deeplink;

/**
 * Plain holder. Every field may still be null after initialize.
 */
public final class AppConfig {
    public String apiHost;          // APIホスト
    public String backupApiHost;    // APIバックアップホスト
    public String appId;            // アプリID
    public String mode;             // モード PROD, TEST, DEV
}
