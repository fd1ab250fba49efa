package sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SMS gateway that texts the login codes, which can't be had here. A POST to /sms
 * with form fields mobile and content "delivers" the message by printing it on the console, and
 * answers JSON whose showapi_res_code is 0 when sent. Usage: java -cp target/classes sms.SmsGateway [port]
 */
public class SmsGateway {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port, System.out);
		System.out.println("SMS gateway on http://localhost:" + port + "/sms");
	}

	/**
	 * Starts the gateway on port (0 picks a free one), printing each message delivered to console.
	 */
	public static HttpServer start(int port, final PrintStream console) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/sms", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parseForm(exchange.getRequestBody());
				String mobile = form.get("mobile");
				String reply;
				if (mobile == null || !mobile.matches("\\d{11}")) {
					reply = "{\"showapi_res_code\":-1,\"showapi_res_error\":\"mobile must be 11 digits\"}";
				} else {
					console.println("SMS to " + mobile + ": " + form.get("content"));
					reply = "{\"showapi_res_code\":0,\"showapi_res_error\":\"\"}";
				}
				byte[] body = reply.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
