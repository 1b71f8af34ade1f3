/*
 * Stand-in for the Firebase sessions library's UUID source (firebase-sessions is not in the
 * build): hands out a new UUID on each call.
 */
package com.google.firebase.sessions

import java.util.UUID

interface UuidGenerator {
    fun next(): UUID
}
