/*
 * Contract for per-socket TLS handling: checks support, applies hostname and protocol settings,
 * and reads back the selected protocol.
 */
package app.network.socket;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter {
    void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);

    boolean isAlpnSupported();

    boolean isSupported(SSLSocket sslSocket);

    String selectedProtocol(SSLSocket sslSocket);
}
