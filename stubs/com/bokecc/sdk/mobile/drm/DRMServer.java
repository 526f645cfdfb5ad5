// Stand-in for the bokecc video SDK's local DRM server (not served): listens on a loopback port
// that the app stores; it holds no encrypted videos, so each request is answered 404.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DRMServer {

    private ServerSocket serverSocket;

    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            serverSocket = null;
            return;
        }
        final ServerSocket socket = serverSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        OutputStream out = client.getOutputStream();
                        out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                        out.flush();
                    } catch (IOException e) {
                        // closed by stop(), or the client went away
                    }
                }
            }
        }, "DRMServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The listening port, 0 when not started. */
    public synchronized int getPort() {
        return serverSocket == null ? 0 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }
}
