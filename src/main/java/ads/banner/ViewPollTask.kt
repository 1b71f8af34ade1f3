package ads.banner

class ViewPollTask(private val owner: BannerAdView) : Runnable {

    /**
     * On an empty queue poll returns null, so an extra run does nothing.
     */
    override fun run() {
        // Drops the oldest pending view.
        owner.pendingViews.poll()
    }
}
