/*
 * Local stand-in for the four web services the app calls (catalogue, notifications, orders and
 * competitor pictures), which can't be had here. One program, JDK only, run in its own JVM as an
 * HTTP proxy on 127.0.0.1: the app's JVM points http.proxyHost/https.proxyHost at it, so the
 * app's own addresses reach it unchanged. Plain requests arrive with their absolute address; an
 * https service arrives as CONNECT host:443 and is then served over TLS with the key pair the
 * build makes (server.p12 in the output folder).
 *
 * Usage: java StubServer.java PORT DATA_DIR OUT_DIR STOREPASS
 *   DATA_DIR: products.tsv (the catalogue, one product a row), notifications.tsv (queued by
 *             username, each given once) and images/ (catalogue and notification images)
 *   OUT_DIR:  where received orders (orders/) and competitor pictures (pics/<Oid>/) are stored
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {
	static Path data, out;
	static SSLContext tls;
	static final Map<String, Queue<String[]>> notifications = new HashMap<>();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		data = Paths.get(args[1]);
		out = Paths.get(args[2]);
		char[] pass = args[3].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(out.resolve("server.p12").toFile())) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		for (String[] row : rows("notifications.tsv"))
			notifications.computeIfAbsent(row[0], k -> new ArrayDeque<>()).add(row);

		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("stub server on 127.0.0.1:" + port);
		while (true) {
			Socket s = server.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static void serve(Socket s) {
		try (Socket socket = s) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			String[] line = readLine(in).split(" ");
			if (line.length < 2)
				return;
			Map<String, String> headers = readHeaders(in);
			if (line[0].equals("CONNECT")) {
				OutputStream o = socket.getOutputStream();
				o.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				o.flush();
				String host = line[1].substring(0, line[1].indexOf(':'));
				SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, true);
				ssl.setUseClientMode(false);
				InputStream sin = new BufferedInputStream(ssl.getInputStream());
				String[] inner = readLine(sin).split(" ");
				Map<String, String> innerHeaders = readHeaders(sin);
				handle(inner[0], "https://" + host + inner[1], innerHeaders, sin, ssl.getOutputStream());
				ssl.close();
			}
			else {
				handle(line[0], line[1], headers, in, socket.getOutputStream());
			}
		} catch (Exception e) {
			System.out.println("stub server: " + e);
		}
	}

	static void handle(String method, String address, Map<String, String> headers, InputStream in, OutputStream o) throws Exception {
		URI uri = new URI(address);
		String host = uri.getHost(), path = uri.getPath();
		byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
		System.out.println(method + " " + address);
		if (method.equals("GET") && host.equals("catalogue.example") && path.equals("/mob2server.asmx/GetStock")) {
			respond(o, 200, "text/xml; charset=utf-8", stockXml().getBytes(StandardCharsets.UTF_8));
		}
		else if (method.equals("GET") && (path.startsWith("/images/category/") || path.startsWith("/files/"))) {
			Path file = data.resolve("images").resolve(path.substring(path.lastIndexOf('/') + 1));
			if (Files.isRegularFile(file))
				respond(o, 200, "image/jpeg", Files.readAllBytes(file));
			else
				respond(o, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
		}
		else if (method.equals("POST") && path.equals("/mob2server.asmx")) {
			soap(host, body, o);
		}
		else {
			respond(o, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
		}
	}

	/** The catalogue as the service gives it: one Table a product, an '&' in a text written as '$'. */
	static String stockXml() throws IOException {
		List<String[]> all = Files.readAllLines(data.resolve("products.tsv")).stream().map(l -> l.split("\t", -1)).toList();
		String[] columns = all.get(0);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
		for (String[] row : all.subList(1, all.size())) {
			xml.append("  <Table>");
			for (int i = 0; i < columns.length; i++)
				xml.append('<').append(columns[i]).append('>').append(escape(row[i].replace('&', '$')))
						.append("</").append(columns[i]).append('>');
			xml.append("</Table>\n");
		}
		return xml.append("</NewDataSet>\n").toString();
	}

	static void soap(String host, byte[] body, OutputStream o) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Element root = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element call = child(child(root, "Body"), null);
		Map<String, String> p = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				p.put(n.getLocalName(), n.getTextContent());
		String method = call.getLocalName(), result;
		if (host.equals("notify.example") && method.equals("getnotifications")) {
			String[] next;
			synchronized (notifications) {
				Queue<String[]> q = notifications.get(p.get("username"));
				next = q == null ? null : q.poll();
			}
			result = next == null ? "" : next[1] + "$http://notify.example/files/" + next[2];
		}
		else if (host.equals("orders.service.example") && method.equals("UploadOrder")) {
			Path dir = Files.createDirectories(out.resolve("orders"));
			String name;
			synchronized (StubServer.class) {
				name = "order" + (dir.toFile().list().length / 2 + 1);
				Files.write(dir.resolve(name + ".png"), Base64.getMimeDecoder().decode(p.get("Hoarding")));
				Files.writeString(dir.resolve(name + ".txt"), "username: " + p.get("username") + "\nemailfrom: " + p.get("emailfrom")
						+ "\nemailto: " + p.get("emailto") + "\npassword: " + p.get("password") + "\nCart:\n" + p.get("Cart") + "\n");
			}
			result = name + " received from " + p.get("username");
		}
		else if (host.equals("pics.service.example") && method.equals("uploadingpicscompetitors")) {
			Path dir = Files.createDirectories(out.resolve("pics").resolve(p.get("Oid").replaceAll("[^A-Za-z0-9_-]", "_")));
			int stored = 0;
			for (int i = 1; i <= 6; i++) {
				String image = p.get("Image" + i);
				if (image != null && image.trim().length() > 0) {
					Files.write(dir.resolve("Image" + i + ".jpg"), Base64.getMimeDecoder().decode(image));
					stored++;
				}
			}
			result = stored + " pictures stored for " + p.get("Oid");
		}
		else {
			respond(o, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ escape("no method " + method + " at " + host) + "</faultstring></soap:Fault>"));
			return;
		}
		respond(o, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + escape(call.getNamespaceURI()) + "\"><"
				+ method + "Result>" + escape(result) + "</" + method + "Result></" + method + "Response>"));
	}

	static byte[] envelope(String inner) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ inner + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static void respond(OutputStream o, int code, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		o.write(head.getBytes(StandardCharsets.US_ASCII));
		o.write(body);
		o.flush();
	}

	static List<String[]> rows(String file) throws IOException {
		List<String> lines = Files.readAllLines(data.resolve(file));
		return lines.subList(1, lines.size()).stream().filter(l -> !l.isBlank()).map(l -> l.split("\t", -1)).toList();
	}

	static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				b.write(c);
		return b.toString(StandardCharsets.US_ASCII);
	}

	static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		for (String l = readLine(in); !l.isEmpty(); l = readLine(in)) {
			int colon = l.indexOf(':');
			if (colon > 0)
				h.put(l.substring(0, colon).trim().toLowerCase(), l.substring(colon + 1).trim());
		}
		return h;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
