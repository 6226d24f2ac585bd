// A small working replacement for the maker's download-counter server (HOST_URL), which can't be had
// here. It listens on loopback only, adds one to the count of the form field packagename on each
// POST .../dots_adservice/updatedownloadcount.php and answers the new count as plain text.
// Start: java stubs/DownloadCounterServer.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DownloadCounterServer {

	public static void main(String[] args) throws Exception {
		Map<String, Integer> counts = new HashMap<>();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/dots_adservice/updatedownloadcount.php", exchange -> {
			String packagename = null;
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
				if (field.startsWith("packagename="))
					packagename = URLDecoder.decode(field.substring("packagename=".length()), StandardCharsets.UTF_8);
			byte[] count = String.valueOf(counts.merge(packagename, 1, Integer::sum)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, count.length);
			exchange.getResponseBody().write(count);
			exchange.close();
		});
		server.start();
	}
}
