/*
 * Key-value cache of serializable values whose loads are limited by age.
 */
package app.auth

import java.io.Serializable

interface CacheStore {
    fun save(key: String, value: Serializable?): Boolean
    fun load(maxAge: Int, key: String, clazz: Class<*>): Any?
}
