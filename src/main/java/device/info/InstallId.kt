package device.info

import java.util.UUID

object InstallId {
    /** The object itself, as the session callbacks take it. */
    val instance: InstallId get() = this

    /**
     * A new random value each process; the user-action log's lifecycle callbacks replace it once.
     */
    var uuid: UUID = UUID.randomUUID()

    init {
        UUID.randomUUID()
    }

}
