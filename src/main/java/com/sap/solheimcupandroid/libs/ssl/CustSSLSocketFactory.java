/*
 * Wraps another SSLSocketFactory: each createSocket variant delegates and then strips SSLv3 from
 * the enabled protocols of the socket it gets back. The cipher-suite queries pass straight
 * through, so the delegate does all real work and this class only edits each socket before
 * returning it.
 */
package com.sap.solheimcupandroid.libs.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so that no socket it makes offers SSLv3.
 */
public class CustSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory mDelegate;

    public CustSSLSocketFactory(SSLSocketFactory delegate) {
        mDelegate = delegate;
    }

    /**
     * Sockets that are not SSLSockets pass unchanged. For example, enabled [SSLv3, TLSv1] becomes
     * [TLSv1]; when SSLv3 was not enabled, the same list is set back.
     */
    private Socket withoutSSLv3(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
            protocols.remove("SSLv3");
            sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Only the protocols change; cipher suites are whatever the delegate reports.
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; the result is edited like any other.
        return withoutSSLv3(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return withoutSSLv3(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return withoutSSLv3(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return withoutSSLv3(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return withoutSSLv3(mDelegate.createSocket(address, port, localAddress, localPort));
    }
}
