// Replacement of the channel list server, which can't be had here. It answers what
// MainActivity.fillData asks of tvlist-a.example and tvlist-b.example on 127.0.0.1 port 80
// (stubs/listserver/hosts points both names here):
//   GET  /                  an HTML page whose body text is the text this server was given
//   POST /listtvindia.php   the JSON array of channels read from the data file, 404 without it
// Each request is logged as "host method path -> status".
package tvlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public class ListServer {

	private final HttpServer server;

	public ListServer(final String rootText, final Path dataFile, final PrintStream log) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String page = "<html><head><title>tvlist</title></head><body>" + rootText + "</body></html>";
			answer(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8), log);
		});
		server.createContext("/listtvindia.php", exchange -> {
			try {
				answer(exchange, 200, "application/json", Files.readAllBytes(dataFile), log);
			} catch (NoSuchFileException e) {
				answer(exchange, 404, "text/plain", "no channel list".getBytes(StandardCharsets.UTF_8), log);
			}
		});
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body, PrintStream log)
			throws IOException {
		log.println(exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestMethod() + " "
				+ exchange.getRequestURI().getPath() + " -> " + status);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
