/*
 * Stand-in for the app's backend "DISTSystem", which cannot be had here: a small working
 * replacement of the calls the app makes under /DISTSystem/ws/ (see shared/SERVER.md).
 * The data is held in memory, seeded from stubs/server/seed.json; every answer is computed from
 * that data and from the JSON body the app posts. The tests and the README's start run it on
 * 127.0.0.1 and point http.proxyHost/http.proxyPort at it, so the app's URLs stay as they are.
 */
package distsystem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistServer {
	private static final String PREFIX = "/DISTSystem/ws/";
	private static final String[] LEVELS = { "省级", "市级", "区级" };
	private final HttpServer http;
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int nextId;

	/** Starts the stand-in at a free port of 127.0.0.1 and sends this JVM's HTTP through it. */
	public static DistServer startAsProxy() throws IOException {
		DistServer server = new DistServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	private DistServer() throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	/** Drops all changes and loads the seed again. */
	public synchronized void reset() throws IOException {
		try {
			JSONObject seed = new JSONObject(new String(
					Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
			tables.clear();
			for (Iterator<String> names = seed.keys(); names.hasNext();) {
				String name = names.next();
				JSONArray rows = seed.getJSONArray(name);
				List<JSONObject> table = new ArrayList<JSONObject>();
				for (int i = 0; i < rows.length(); i++) {
					table.add(rows.getJSONObject(i));
				}
				tables.put(name, table);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		nextId = 100;
	}

	/** The rows of one table (user, market, order, address, money), live: tests may read or add. */
	public synchronized List<JSONObject> table(String name) {
		return tables.get(name);
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] out;
		int status = 200;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject answer = path.startsWith(PREFIX)
					? answer(path.substring(PREFIX.length()), new JSONObject(body.isEmpty() ? "{}" : body))
					: null;
			if (answer == null) {
				status = 404;
				answer = new JSONObject().put("resultCode", "404");
			}
			out = answer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			status = 400;
			out = ("{\"resultCode\":\"400\"}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The answer to one call, or null for a path the server does not have. */
	synchronized JSONObject answer(String call, JSONObject in) throws JSONException {
		JSONObject user = find("user", "userId", in.optString("userId"));
		switch (call) {
		case "user/login":
			for (JSONObject u : tables.get("user")) {
				if (u.getString("userMobile").equals(in.optString("userMobile"))
						&& u.getString("userPass").equals(in.optString("userPass"))) {
					return ok(pick(u, "userId", "userAmount", "userName", "userMobile", "userStatus",
							"userTpromoamount", "userFpromoamount", "userSpromoamount"));
				}
			}
			return code("003");
		case "user/edit":
			user = find("user", "userMobile", in.optString("userMobile"));
			if (user == null) {
				return code("009");
			}
			user.put("userPass", in.optString("userPass"));
			return code("000");
		case "user/register":
		case "user/weixin/create":
			if (find("user", "userMobile", in.optString("userMobile")) != null) {
				return code("002");
			}
			user = new JSONObject().put("userId", newId()).put("userMobile", in.optString("userMobile"))
					.put("userPass", in.optString("userPass")).put("userName", in.optString("userName"))
					.put("userStatus", "0").put("userPid", "").put("userLevel", "")
					.put("userRegistertime", java.time.LocalDate.now().toString()).put("userAmount", 0).put("userFpromoamount", 0)
					.put("userSpromoamount", 0).put("userTpromoamount", 0).put("userPromoamount", 0)
					.put("userCoin", 0);
			tables.get("user").add(user);
			return call.equals("user/register") ? ok(pick(user, "userId")) : ok(pick(user, "userId", "userMobile"));
		case "user/selectacc":
			return user == null ? code("004") : ok(pick(user, "userAmount", "userTpromoamount",
					"userFpromoamount", "userSpromoamount", "userCoin", "userPromoamount"));
		case "user/selectpmobile":
			JSONObject referrer = user == null ? null : find("user", "userId", user.getString("userPid"));
			return referrer == null ? code("004") : code("000").put("data", referrer.getString("userMobile"));
		case "market/selectdistribution":
			JSONObject levels = new JSONObject();
			for (String level : LEVELS) {
				levels.put(level, new JSONArray());
			}
			addDownline(in.optString("userId"), levels);
			return ok(levels);
		case "market/unfinish":
		case "market/ufinish":
			JSONObject pmember = find("user", "userMobile", in.optString("userPmobile"));
			if (pmember == null || !pmember.getString("userStatus").equals("1")) {
				return code("006");
			}
			JSONObject row = pick(in, "userId", "productId", "sizeName", "colourName");
			if (call.equals("market/ufinish")) {
				boolean member = user != null && user.getString("userStatus").equals("1");
				tables.get("order").add(row.put("orderNo", "NO" + newId())
						.put("price", member ? 208 : 298).put("orderStatus", "0"));
				return code("000");
			}
			for (JSONObject r : rows("market", "userId", in.optString("userId"))) {
				if (r.optString("productId").equals(row.optString("productId"))
						&& r.optString("sizeName").equals(row.optString("sizeName"))
						&& r.optString("colourName").equals(row.optString("colourName"))) {
					return code("005");
				}
			}
			tables.get("market").add(row.put("marketId", newId()).put("price", in.opt("price")));
			return code("000");
		case "market/select":
			return list("market", "userId", in.optString("userId"), "marketId", "sizeName", "colourName", "price");
		case "market/delete":
			return remove("market", "marketId", in.optString("marketId"));
		case "address/select":
			return list("address", "userId", in.optString("userId"), "addressId", "addressName", "addressMobile",
					"addressAccept");
		case "address/delete":
			return remove("address", "addressId", in.optString("addressId"));
		case "address/insert":
			JSONObject address = pick(in, "userId", "addressName", "addressMobile", "addressAccept")
					.put("addressId", newId());
			tables.get("address").add(address);
			return ok(pick(address, "addressId"));
		case "money/withdraw":
			double pay = in.optDouble("monPay", -1);
			boolean paid = user != null && pay >= 100 && pay <= user.getDouble("userAmount");
			if (paid) {
				user.put("userAmount", user.getDouble("userAmount") - pay);
			}
			tables.get("money").add(pick(in, "userId", "monAlipay", "monName", "monPay", "monTime")
					.put("monStatus", paid ? "1" : "0"));
			return code(paid ? "000" : "013");
		case "money/select":
			return list("money", "userId", in.optString("userId"), "monAlipay", "monName", "monPay", "monTime",
					"monStatus");
		case "money/conversion":
			if (user == null || user.getInt("userCoin") < 298) {
				return code("014");
			}
			user.put("userCoin", user.getInt("userCoin") - 298);
			tables.get("order").add(new JSONObject().put("orderNo", "NO" + newId())
					.put("userId", user.getString("userId")).put("productId", "1").put("sizeName", "")
					.put("colourName", "").put("price", 298).put("orderStatus", "1"));
			return code("000");
		case "order/select":
			JSONArray orders = new JSONArray();
			for (JSONObject o : rows("order", "userId", in.optString("userId"))) {
				if (o.getString("orderStatus").equals(in.optString("orderStatus"))) {
					orders.put(pick(o, "orderNo", "sizeName", "colourName", "price", "orderStatus"));
				}
			}
			return ok(orders);
		default:
			return null;
		}
	}

	/** Adds every user below userId, at any depth, to the array of that user's agent rank. */
	private void addDownline(String userId, JSONObject levels) throws JSONException {
		for (JSONObject u : rows("user", "userPid", userId)) {
			if (levels.has(u.getString("userLevel"))) {
				levels.getJSONArray(u.getString("userLevel"))
						.put(pick(u, "userId", "userPid", "userName", "userRegistertime"));
			}
			addDownline(u.getString("userId"), levels);
		}
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : tables.get(table)) {
			if (row.optString(key).equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private JSONObject find(String table, String key, String value) {
		List<JSONObject> rows = rows(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private JSONObject list(String table, String key, String value, String... fields) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject row : rows(table, key, value)) {
			data.put(pick(row, fields));
		}
		return ok(data);
	}

	private JSONObject remove(String table, String key, String value) throws JSONException {
		return code(tables.get(table).removeAll(rows(table, key, value)) ? "000" : "004");
	}

	private static JSONObject pick(JSONObject from, String... fields) throws JSONException {
		JSONObject to = new JSONObject();
		for (String field : fields) {
			to.put(field, from.opt(field));
		}
		return to;
	}

	private static JSONObject code(String resultCode) throws JSONException {
		return new JSONObject().put("resultCode", resultCode);
	}

	private static JSONObject ok(Object data) throws JSONException {
		return code("000").put("data", data);
	}
}
