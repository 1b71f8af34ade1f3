package jp.co.weltalin.cybevio.sso.fido

/** The request parsers under the names FidoManager calls them by. */
internal typealias PubKeyCredParamsMapper = PubKeyCredParamsParser

internal typealias ExcludeListMapper = ExcludeDescriptorParser

internal typealias AllowListMapper = AllowListDescriptorParser
