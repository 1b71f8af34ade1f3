package logging

/** The SDK's log receiver (the app's agreement callback) under the name the local storage takes. */
typealias Logger = policy.dialog.AgreementCallback
