/*
 * The companion builders fix the status: only error sets a message, which it requires non-null,
 * and data may be null in every state, for example a loading with nothing yet.
 */
package ru.cydarex.qrsend.model

import ru.cydarex.partnercards.model.ResourceStatus

/** A result handed to the screen: its status, its data and, for an error, the message to show. */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(message: String, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}
