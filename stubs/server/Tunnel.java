// Part of the backend stand-in: the HTTPS side of the proxy. It answers CONNECT, ends the TLS
// session with a certificate for the asked host (signed by a test authority that the run's trust
// store holds) and relays the plain requests to the stand-in's HTTP server.
package server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Tunnel {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final int httpPort;
    private final ServerSocket server;
    private final KeyPair authorityKeys;
    private final X509Certificate authority;
    private final Map<String, SSLContext> contexts = new HashMap<>();
    private long serial = 2;
    /** The local ports of the relay's connections to the HTTP server: a request from one came over TLS. */
    static final java.util.Set<Integer> relayPorts = java.util.concurrent.ConcurrentHashMap.newKeySet();

    Tunnel(int httpPort) throws Exception {
        this.httpPort = httpPort;
        // One authority a JVM: each Robolectric sandbox loads a stand-in of its own, while the TLS
        // settings that the JVM makes once trust the first one's.
        Object[] shared = (Object[]) System.getProperties().get("backend.authority");
        if (shared == null) {
            KeyPair keys = keys();
            shared = new Object[] {keys, certificate("stand-in authority", null, keys.getPublic(), keys.getPrivate(), 1, true)};
            System.getProperties().put("backend.authority", shared);
        }
        authorityKeys = (KeyPair) shared[0];
        authority = (X509Certificate) shared[1];
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "backend-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** A trust store that holds the test authority, for javax.net.ssl.trustStore. */
    File trustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in", authority);
        File file = File.createTempFile("backend-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        return file;
    }

    static String password() {
        return new String(PASSWORD);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "backend-tunnel-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            String[] request = head.split("\r\n")[0].split(" ");
            if (!"CONNECT".equals(request[0])) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            String host = request[1].split(":")[0];
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Socket plain = new Socket("127.0.0.1", httpPort);
            relayPorts.add(plain.getLocalPort());
            Thread up = new Thread(() -> copy(tls, plain), "backend-tunnel-up");
            up.setDaemon(true);
            up.start();
            copy(plain, tls);
            relayPorts.remove(plain.getLocalPort());
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("US-ASCII");
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private synchronized SSLContext context(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context == null) {
            KeyPair keys = keys();
            X509Certificate leaf = certificate(host, host, keys.getPublic(), authorityKeys.getPrivate(), serial++, false);
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry(host, keys.getPrivate(), PASSWORD, new X509Certificate[] {leaf, authority});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD);
            context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            contexts.put(host, context);
        }
        return context;
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private X509Certificate certificate(String name, String dns, java.security.PublicKey key, PrivateKey signer,
                                        long number, boolean isAuthority) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
                new X500Name("CN=stand-in authority"), BigInteger.valueOf(number),
                new Date(now - 86400000L), new Date(now + 86400000L * 30), new X500Name("CN=" + name), key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(isAuthority));
        if (dns != null) {
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, dns)));
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
    }
}
