/*
 * Provider declares no members of its own and only extends BaseProvider.
 */
package app.binding

import app.base.BaseProvider

interface Provider : BaseProvider
