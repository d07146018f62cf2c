package stubs;

// Plain stand-in for the phone-call provider's billing server (accounts, recharge cards,
// callbacks that ring two phones). It keeps accounts in memory and places no call.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProviderServer {
	static HttpServer server;
	static final Map<String, String> cardPwd = new HashMap<>();
	static final Map<String, Long> cardCents = new HashMap<>();
	static final Set<String> usedCards = new HashSet<>();
	static final Map<String, Account> accounts = new HashMap<>();

	static class Account {
		long cents;
		LocalDate until;
	}

	public static synchronized void main(String[] args) throws IOException {
		if (server != null)
			return;
		for (String line : Files.readAllLines(Paths.get("stubs/cards.txt"), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty())
				continue;
			String[] f = line.trim().split(",");
			cardPwd.put(f[0].trim(), f[1].trim());
			cardCents.put(f[0].trim(), new BigDecimal(f[2].trim()).movePointRight(2).longValueExact());
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", ProviderServer::handle);
		server.start();
	}

	static String yuan(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	static String until(Account acc) {
		return acc.until == null ? "no" : acc.until.toString();
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		String path = ex.getRequestURI().getPath();
		String caller = q.get("caller");
		Account acc = caller == null ? null : accounts.get(caller);
		String answer = null;
		if (caller == null) {
			// every known request names its caller
		} else if ("/reg".equals(path)) {
			if (acc == null)
				accounts.put(caller, acc = new Account());
			answer = "0|0.00|" + yuan(acc.cents) + "|" + until(acc);
		} else if ("/rec".equals(path)) {
			String id = q.get("v1");
			if (!cardPwd.containsKey(id) || !cardPwd.get(id).equals(q.get("v2")))
				answer = "-10079|";
			else if (!usedCards.add(id))
				answer = "-10078|";
			else {
				if (acc == null)
					accounts.put(caller, acc = new Account());
				acc.cents += cardCents.get(id);
				acc.until = LocalDate.now().plusYears(1);
				answer = "0|" + yuan(cardCents.get(id)) + "|" + yuan(acc.cents) + "|" + until(acc);
			}
		} else if ("/chk".equals(path)) {
			answer = acc == null ? "-10007|" : "0|ok;" + caller + ";" + yuan(acc.cents) + ";" + until(acc);
		} else if ("/ca".equals(path)) {
			String callee = q.get("callees");
			if (acc == null)
				answer = "-10081|";
			else if (callee == null || !callee.matches("\\d{4,15}"))
				answer = "-10075|";
			else if (acc.cents <= 0)
				answer = "63,";
			else if (acc.until != null && acc.until.isBefore(LocalDate.now()))
				answer = "64,";
			else
				answer = "0|ok";
		}
		if (answer == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
		ex.close();
	}
}
