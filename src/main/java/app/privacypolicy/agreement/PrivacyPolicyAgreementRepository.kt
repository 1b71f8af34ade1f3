package app.privacypolicy.agreement

/** The agreement check under the name its lambdas take it by. */
typealias PrivacyPolicyAgreementRepository = PolicyAgreementViewModel
