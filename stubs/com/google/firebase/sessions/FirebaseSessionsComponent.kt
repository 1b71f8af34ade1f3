/*
 * Stand-in for two Firebase sessions library internals that the served firebase-sessions lacks (a is a shrunk
 * name): the sessions data store's serializer, with the empty value that it starts over from, and the store's
 * corruption handler, which hands that value back in place of the corrupt data.
 */
package com.google.firebase.sessions

import androidx.datastore.core.CorruptionException

class SessionDataSerializer(val defaultValue: Any? = null)

interface FirebaseSessionsComponent {
    interface MainModule {
        companion object {
            fun a(serializer: SessionDataSerializer, e: CorruptionException): Any? = serializer.defaultValue
        }
    }
}
