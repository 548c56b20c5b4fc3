/*
 * Stand-in for the app's web service (GetServices.php), which can't be had here. It answers the three
 * services that ApiManager posts JSON to, ?Service=addUser, getUser and updateInfo, on this machine,
 * and keeps the users in memory for as long as it runs.
 * Start: java ... com.galtetec.stubs.WebServiceStub [port], then point the app at it with
 * -Dgaltetec.server.url=http://127.0.0.1:PORT/Services/GalteTec/GetServices.php?Service=
 */
package com.galtetec.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebServiceStub implements HttpHandler {

	public static final String PATH = "/Services/GalteTec/GetServices.php";
	// the user's fields that getUser gives back; the numbers as whole numbers
	private static final String[] TEXT_FIELDS = { "userName", "email", "password", "phoneNum", "country", "dob" };
	private static final String[] NUMBER_FIELDS = { "gender", "height", "weight", "sports", "preferableDiet" };

	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final HttpServer server;

	private WebServiceStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this);
		server.start();
	}

	// starts the service on the port (0 for any free one) and gives the URL that ApiManager takes
	public static String start(int port) throws IOException {
		WebServiceStub stub = new WebServiceStub(port);
		return "http://127.0.0.1:" + stub.server.getAddress().getPort() + PATH + "?Service=";
	}

	public static void main(String[] args) throws IOException {
		System.out.println("galtetec.server.url=" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String service = query == null ? "" : query.replaceFirst("^Service=", "");
		JSONObject answer = new JSONObject();
		int code = 200;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (users) {
				if (service.equals("addUser")) {
					addUser(request, answer);
				} else if (service.equals("getUser")) {
					getUser(request, answer);
				} else if (service.equals("updateInfo")) {
					updateInfo(request, answer);
				} else {
					code = 404;
					answer.put("status", 0).put("msg", "Unknown service");
				}
			}
		} catch (JSONException | NumberFormatException e) {
			code = 400;
			answer = new JSONObject();
			try {
				answer.put("status", 0).put("msg", "Bad request");
			} catch (JSONException ignored) {
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void addUser(JSONObject request, JSONObject answer) throws JSONException {
		String email = request.getString("email");
		if (users.containsKey(email)) {
			answer.put("status", 0).put("msg", "The e-mail " + email + " is already registered.");
		} else {
			users.put(email, user(request));
			answer.put("status", 1);
		}
	}

	private void getUser(JSONObject request, JSONObject answer) throws JSONException {
		JSONObject user = users.get(request.getString("email"));
		if (user != null && user.getString("password").equals(request.getString("password"))) {
			answer.put("status", 1).put("data", user);
		} else {
			answer.put("status", 2);
		}
	}

	private void updateInfo(JSONObject request, JSONObject answer) throws JSONException {
		String email = request.getString("email");
		if (users.containsKey(email)) {
			users.put(email, user(request));
			answer.put("status", 1);
		} else {
			answer.put("status", 0).put("msg", "No user has the e-mail " + email + ".");
		}
	}

	private static JSONObject user(JSONObject request) throws JSONException {
		JSONObject user = new JSONObject();
		for (String field : TEXT_FIELDS) {
			user.put(field, request.getString(field));
		}
		for (String field : NUMBER_FIELDS) {
			user.put(field, String.valueOf(Math.round(Double.parseDouble(request.getString(field)))));
		}
		return user;
	}
}
