package app.crypto

/**
 * Gives access to the platform key store.
 */
interface KeyStoreProvider
