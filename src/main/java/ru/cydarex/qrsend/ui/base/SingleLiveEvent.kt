/*
 * setValue raises the pending flag, and each observer wrapper passes a value on only if its
 * compareAndSet clears the flag, so a delivered value is never replayed to an observer added
 * later.
 */
package ru.cydarex.qrsend.ui.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/** A MutableLiveData that hands each value it is set to on once, to one observer. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before super.setValue, which dispatches to the wrappers at once.
        pending.set(true)
        super.setValue(value)
    }

    /** An event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
