/*
 * Stand-in for the tracking server, which can't be had here. It answers the one method the app
 * calls, Illegal, from its own data in stubs/vehicles.txt, on localhost at the port of
 * TrackingApiConfig.TRACKING_COMMON_URL. Start it from the project root: java stubs/TrackingServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TrackingServer {
	public static void main(String[] args) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of("stubs/vehicles.txt"))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8090), 0);
		server.createContext("/api/Illegal", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue.length == 2) {
					form.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
				}
			}
			byte[] body = answer(rows, form).getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	/** A vehicle row: car, plate, engine number, frame number. A violation row: fine, plate, city_id, then its five fields. */
	static String answer(List<String[]> rows, Map<String, String> form) {
		String plate = form.getOrDefault("hphm", "").toUpperCase();
		String[] car = rows.stream().filter(r -> r[0].equals("car") && r[1].equals(plate)).findFirst().orElse(null);
		if (car == null) {
			return "{\"ErrorCode\":0,\"Detail\":\"未找到该车辆\"}";
		} else if (!car[2].endsWith(form.getOrDefault("engineno", "").toUpperCase())) {
			return "{\"ErrorCode\":0,\"Detail\":\"发动机号不正确\"}";
		} else if (!car[3].endsWith(form.getOrDefault("classno", "").toUpperCase())) {
			return "{\"ErrorCode\":0,\"Detail\":\"车架号不正确\"}";
		}
		StringJoiner list = new StringJoiner(",", "[", "]");
		for (String[] r : rows) {
			if (r[0].equals("fine") && r[1].equals(plate) && r[2].equals(form.get("city_id"))) {
				list.add(String.format("{\"city_name\":\"%s\",\"fen\":\"%s\",\"info\":\"%s\",\"occur_area\":\"%s\",\"occur_date\":\"%s\"}",
						r[3], r[4], r[5], r[6], r[7]));
			}
		}
		return list.toString();
	}
}
