/*
 * Implements KeyStoreProvider, and the class body declares no members.
 */
package app.crypto

import java.security.KeyStore

class KeyStoreSource(keyStore: KeyStore) : KeyStoreProvider {
}
