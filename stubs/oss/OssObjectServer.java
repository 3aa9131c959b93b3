// Stand-in for the theme store's Aliyun OSS object storage (the bucket "zxl-new-theme" at
// oss-cn-shenzhen.aliyuncs.com, not reachable here). A small HTTP server on 127.0.0.1 that answers
// the real OSS SDK's GET requests in path style, /<bucket>/<key>, from a folder holding one
// sub-folder per bucket (stubs/oss/zxl-new-theme/...). It sends the headers the SDK reads
// (Content-Length, Last-Modified, ETag, x-oss-request-id); a missing object gets 404 with the OSS
// XML error body, so the SDK raises a ServiceException. Plain java.net, so it runs on Android too.
// Point the app at it with the system property "oss.endpoint" (read by store.oss.OssHelper).
// The sample themes' archives (theme.apk) are built with aapt from stubs/oss-themes/<name>.
package oss;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class OssObjectServer implements Runnable {

    private final File root;
    private ServerSocket serverSocket;

    public OssObjectServer(File root) {
        this.root = root;
    }

    /** Listens on a free port of 127.0.0.1 and returns the endpoint to give the OSS client. */
    public String start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this, "oss-object-server");
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "oss-object-request").start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {
                // request headers (date, authorization...) are not checked
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            File file = new File(root, path);
            boolean found = parts.length > 0 && ("GET".equals(parts[0]) || "HEAD".equals(parts[0]))
                    && file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            OutputStream out = socket.getOutputStream();
            if (found) {
                byte[] data = read(file);
                String head = "HTTP/1.1 200 OK\r\n"
                        + "Content-Type: application/octet-stream\r\n"
                        + "Content-Length: " + data.length + "\r\n"
                        + "Last-Modified: " + httpDate(file.lastModified()) + "\r\n"
                        + "ETag: \"" + md5(data) + "\"\r\n"
                        + common();
                out.write(head.getBytes("UTF-8"));
                if ("GET".equals(parts[0])) {
                    out.write(data);
                }
            } else {
                String slash = path.length() > 1 ? path.substring(1) : "";
                String key = slash.indexOf('/') >= 0 ? slash.substring(slash.indexOf('/') + 1) : "";
                String requestId = UUID.randomUUID().toString();
                byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n"
                        + "  <Code>NoSuchKey</Code>\n  <Message>The specified key does not exist.</Message>\n"
                        + "  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n"
                        + "  <Key>" + key + "</Key>\n</Error>\n").getBytes("UTF-8");
                String head = "HTTP/1.1 404 Not Found\r\n"
                        + "Content-Type: application/xml\r\n"
                        + "Content-Length: " + body.length + "\r\n"
                        + common();
                out.write(head.getBytes("UTF-8"));
                out.write(body);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String common() {
        return "Date: " + httpDate(System.currentTimeMillis()) + "\r\n"
                + "Server: AliyunOSS\r\n"
                + "x-oss-request-id: " + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US) + "\r\n"
                + "Connection: close\r\n\r\n";
    }

    private static String httpDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
