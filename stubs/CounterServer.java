/*
 * Stand-in for the web site's hit counter, /cgi-bin/counter.cgi, which pong2 posts to through
 * CgiObject. An HTTP server on port 80 that keeps one count per page in a small file:
 *
 *   java stubs/CounterServer.java [count file, default counter.properties]
 *
 * A POST of "increment=true&pagehit=NAME" adds one to NAME's count. The answer is plain text:
 * the page name, the form as posted, the count, then "byebilly".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class CounterServer {
	// CgiObject puts "/" before "/cgi-bin/", and the JDK's server reads the doubled slash as an
	// authority, so the whole request target is compared as it arrives.
	static final String TARGET = "//cgi-bin/counter.cgi";

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "counter.properties"));
		System.out.println("Counter listening on port 80");
	}

	public static HttpServer start(File countFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", exchange -> answer(exchange, countFile));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File countFile) throws IOException {
		if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().toString().equals(TARGET)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		Properties fields = new Properties();
		for (String pair : form.split("&")) {
			String[] field = pair.split("=", 2);
			fields.setProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
				field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
		}
		String page = fields.getProperty("pagehit", "");

		Properties counts = new Properties();
		if (countFile.exists()) {
			try (FileReader in = new FileReader(countFile)) { counts.load(in); }
		}
		int count = Integer.parseInt(counts.getProperty(page, "0"));
		if (fields.getProperty("increment", "").equals("true")) {
			counts.setProperty(page, String.valueOf(++count));
			try (Writer out = new FileWriter(countFile)) { counts.store(out, "page hits"); }
		}

		byte[] reply = (page + "\n" + form + "\n" + count + "\nbyebilly\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
