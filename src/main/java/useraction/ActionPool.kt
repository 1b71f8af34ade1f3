package useraction

import app.ads.pageopt.PageOptWrapper
import selverex.param.Pageview

/**
 * Holds an action log together with the identifiers of the pool it belongs to.
 */
public class ActionPool<T : UserActionEvent>(
    public val storage: Pageview, config: PageOptWrapper) {
    /**
     * poolId and poolName are fixed. Only poolKey varies, and it comes from the stored log's
     * actionId.
     */
    public val poolId: String = "YOUR_POOL_ID"
    public val poolKey: String? = storage.actionId.id
    public val poolName: String = "yas_useractionpool"

}
