package jp.co.weltalin.android.apps.transit

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener for the whole test run (pom.xml): gives the JVM the default handler for uncaught exceptions
 * that Android's runtime has. Crashlytics, which the app starts, hands a thread's uncaught exception on to the
 * default handler, and ends the JVM where there is none; so a background job that an app start left running when its
 * test ended (its context reset, e.g. HaasJobScheduler's permission check) ended the whole run. Here it is printed.
 */
class UncaughtExceptionListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            e.printStackTrace()
        }
    }
}
