/*
 * The three states a Resource can report: success, error or loading.
 */
package ru.cydarex.partnercards.model

enum class ResourceStatus {
    SUCCESS, ERROR, LOADING
}
