/*
 * Process-wide holder for the navigation result cache, app configuration and activity callbacks,
 * reached through getInstance(); NaviLocationListener turns LocationManager callbacks into
 * YWNaviPosition values for a lambda.
 */
package jp.co.weltalin.android.walk.navi.manager

import qualavio.NoopActivityCallbacks
import navi.NaviConfigures as NaviConfig
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.navikit.core.ResultCache
import jp.co.weltalin.android.walk.navi.ult.YWBasePageParam
import java.lang.ref.WeakReference

class NaviRepository {
    interface PageParamProvider {
        fun getPageParam(): YWBasePageParam?
    }
    
    val navikitCore = ResultCache()
    
    // 初始化配置
    val appConfig = NaviConfig()
    
    val naviRepository = NoopActivityCallbacks()
    
    
    companion object {
        // 单例实例
        @JvmField
        var instance: NaviRepository? = null

        /** The shared repository, created on first call. */
        @JvmStatic
        fun getInstance(): NaviRepository = instance ?: NaviRepository().also { instance = it }
    }
    
    class NaviLocationListener(listener: (YWNaviPosition?) -> Unit) : LocationManager.LocationCallback {
        /**
         * The lambda is held weakly: if nothing else keeps it, it can be collected, and later
         * positions and errors are then dropped silently.
         */
        private val listenerRef =
            WeakReference(listener)
        
        override fun onLocation(location: NaviLocation) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener(YWNaviPosition("現在地", location.lat, location.lng, location.floorLevel))
            }
        }
        
        override fun onAccuracy(accuracy: Double) {}
        
        override fun onError(error: Exception) {
            val listener = listenerRef.get()
            if (listener != null) {
                // Errors arrive as a null position, so the lambda must read null as failure.
                listener.invoke(null)
            }
        }
    }
}
