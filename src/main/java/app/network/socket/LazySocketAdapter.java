/*
 * Defers building a TLS socket adapter until a socket the factory accepts arrives, then forwards
 * protocol selection and TLS setup to that single cached delegate. isSupported asks the factory
 * and builds nothing; with no delegate yet, selectedProtocol returns null and configureTls does
 * nothing.
 */
package app.network.socket;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public final class LazySocketAdapter implements SocketAdapter {
    private SocketAdapter delegate;
    private final SocketAdapterFactory factory;

    public LazySocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        this.factory = socketAdapterFactory;
    }

    // The delegate is created once, by the first socket the factory accepts.
    private final synchronized SocketAdapter findOrCreateDelegate(SSLSocket sslSocket) {
        // Once set, the delegate is kept, so later sockets reach it without another factory check;
        // synchronization stops concurrent first calls from creating two.
        if (this.delegate == null && this.factory.matchesSocket(sslSocket)) {
            this.delegate = this.factory.createSocketAdapter(sslSocket);
        }
        return this.delegate;
    }

    @Override
    public boolean isSupported(SSLSocket sslSocket) {
        return this.factory.matchesSocket(sslSocket);
    }

    @Override
    public String selectedProtocol(SSLSocket sslSocket) {
        SocketAdapter findOrCreateDelegate = findOrCreateDelegate(sslSocket);
        if (findOrCreateDelegate != null) {
            return findOrCreateDelegate.selectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        SocketAdapter findOrCreateDelegate = findOrCreateDelegate(sslSocket);
        if (findOrCreateDelegate != null) {
            findOrCreateDelegate.configureTls(sslSocket, hostname, protocols);
        }
    }

    @Override
    public boolean isAlpnSupported() {
        // Reported as true whatever the factory or delegate would say.
        return true;
    }

    public interface SocketAdapterFactory {
        SocketAdapter createSocketAdapter(SSLSocket sslSocket);

        boolean matchesSocket(SSLSocket sslSocket);
    }
}
