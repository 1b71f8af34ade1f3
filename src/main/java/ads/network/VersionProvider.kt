/*
 * Reads the SDK version name by reflectively calling getName on the version class, and falls back
 * to an empty string.
 */
package ads.network

import java.lang.reflect.InvocationTargetException
import jp.co.weltalin.android.videoads.YJVideoAdSDKVersion

/**
 * SDKバージョン名を提供する.
 */
internal object VersionProvider {

    /**
     * バージョン名を取得する.
     *
     * @return バージョン名(取得できない場合は空文字)
     */
    fun getSdkVersionName(): String {
        var version = ""
        try {
            // The null receiver means getName is called as a static method. Any of the four
            // reflection failures caught below keeps the empty string.
            version = YJVideoAdSDKVersion::class.java.getMethod("getName").invoke(null) as String
        } catch (e: ClassNotFoundException) {
            // 取得できない場合は空文字のまま
        } catch (e: NoSuchMethodException) {
            // 取得できない場合は空文字のまま
        } catch (e: IllegalAccessException) {
            // 取得できない場合は空文字のまま
        } catch (e: InvocationTargetException) {
            // 取得できない場合は空文字のまま
        }
        return version
    }
}
