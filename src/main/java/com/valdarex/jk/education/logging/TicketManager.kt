/*
 * Hands out one lazily created TicketManager through double-checked locking, and the instance
 * holds no state.
 */
package com.valdarex.jk.education.logging

class TicketManager {

    fun initialize() {}

    companion object {
        /**
         * Volatile lets the unlocked null check see a fully built instance.
         */
        @Volatile
        private var sInstance: TicketManager? = null

         const val KEY_TICKET = "ticket"

        fun getInstance(): TicketManager? {
            if (null == sInstance) {
                synchronized(TicketManager::class.java) {
                    if (null == sInstance) {
                        sInstance = TicketManager()
                    }
                }
            }
            return sInstance
        }
    }
}
