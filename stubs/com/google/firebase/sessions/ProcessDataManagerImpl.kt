/*
 * Stand-in for the Firebase sessions library's process data manager (firebase-sessions is not in
 * the build, and c is a shrunk name): c makes a new process id from the given UUID source.
 */
package com.google.firebase.sessions

object ProcessDataManagerImpl {
    @JvmStatic
    fun c(uuidGenerator: UuidGenerator): String = uuidGenerator.next().toString()
}
