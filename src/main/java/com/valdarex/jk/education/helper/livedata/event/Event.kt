package com.valdarex.jk.education.helper.livedata.event

/**
 * A value sent once through LiveData: the first read takes it, later reads (an observer attached
 * again, a configuration change) get null.
 */
open class Event<out T>(private val value: T) {

    var hasBeenHandled = false
        private set

    /**
     * The value if no one has taken it yet, else null.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        // The value is marked handled before it is returned, so the content property and content()
        // consume it too. Even reading it to inspect it uses it up.
        hasBeenHandled = true
        return value
    }

    /**
     * Same as [getContentIfNotHandled].
     */
    val content: T?
        get() = getContentIfNotHandled()

    /**
     * Same as [getContentIfNotHandled].
     */
    fun content(): T? = getContentIfNotHandled()
}
