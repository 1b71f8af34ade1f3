// Stand-in for the sign-in service's background login task (sign-in services are not rebuilt):
// it starts on its own thread and ends without signing in, so no token reaches the source.
package login

import android.content.Context

class AsyncLoginTask(val source: LoginTokenSource, val context: Context, val s: String) : Thread()
