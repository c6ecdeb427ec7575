/*
 * An unmapped class makes create throw NoSuchElementException from getValue, and the unchecked
 * cast holds only if each key maps to a provider of that same class.
 */
package ru.cydarex.qrsend.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/** Builds each view model through its provider in the injected map. */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creators.getValue(modelClass).get() as T
}
