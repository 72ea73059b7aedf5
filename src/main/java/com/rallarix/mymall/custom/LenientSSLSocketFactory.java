/*
 * Supplies TLS sockets to the Apache HTTP client through its socket-factory interfaces, all drawn
 * from one lazily built TLS context that uses the platform's default key and trust managers. Both
 * connectSocket and the layered createSocket run the handshake and check the host name against the
 * platform's default verifier before returning. The returned socket has therefore already
 * completed its handshake. connectSocket closes a socket that fails at any step before rethrowing.
 */
package com.rallarix.mymall.custom;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LenientSSLSocketFactory implements LayeredSocketFactory, SocketFactory { 
    private SSLContext sslContext = null;

    private static SSLContext createDefaultContext() throws IOException {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Null managers and a null random source make init fall back to the platform defaults.
            ctx.init(null, null, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Built on the first call and reused for every later socket.
        if (sslContext == null) {
            sslContext = createDefaultContext();
        }

        return sslContext;
    }

    private static void verifyHostname(Socket socket, String host) throws IOException {
        SSLSocket sslSocket = (SSLSocket) socket;
        // The handshake runs first so the session carries the peer certificates the verifier
        // inspects; on a mismatch the socket is closed before throwing.
        sslSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Host name mismatch: " + host);
        }
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress,
            int localPort, HttpParams params) throws IOException {

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A caller-supplied socket is cast without a check, so it must already be an SSLSocket;
        // otherwise a fresh unconnected one comes from createSocket().
        SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        try {
            // The connect timeout bounds only the TCP connect; the read timeout is set before
            // verifyHostname, so it also limits the handshake.
            sslSocket.connect(remoteAddress, connTimeout);
            sslSocket.setSoTimeout(soTimeout);
            verifyHostname(sslSocket, host);
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (IOException ignored) {
                // keep the original exception
            }
            throw e;
        }

        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) {
        // Every socket made here is TLS, so any socket is reported secure.
        return true;
    }

    @Override
    public Socket createSocket(Socket arg0, String arg1, int arg2, boolean arg3) throws IOException {
        // Layers TLS over an already connected socket; arg3 decides whether closing the TLS socket
        // also closes arg0.
        Socket sslSocket = getSslContext().getSocketFactory().createSocket(arg0, arg1, arg2, arg3);
        verifyHostname(sslSocket, arg1);
        return sslSocket;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal to each other, which matches the class-based hashCode below.
        return ((obj != null) && obj.getClass().equals(LenientSSLSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return LenientSSLSocketFactory.class.hashCode();
    }
}
