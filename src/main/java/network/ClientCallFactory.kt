package network

/** The agreement SDK's call factory (the client's calls with a per-request timeout). */
typealias ClientCallFactory = net.milefen.CallTimeoutInterceptor
