package device.info

import java.util.UUID

object InstallId {

    /**
     * A new random value each process; only this object can replace it.
     */
    var uuid: UUID = UUID.randomUUID()
        private set

    init {
        UUID.randomUUID()
    }

}
