package com.galterex.stubs.signon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the group query servlet of the sign-in service (COMMON/APPLICATION_URLS
 * WSL_GROUP_QUERY_SERVLET_URL). Answers CMD=fetchGroups&amp;USER_ID=uid (form POST or query
 * string) with the user's groups as the sign-in proxy sends them in iv-groups:
 * "group1","group2". The groups are the groupOfNames entries of the corporate directory
 * stand-in (CorporateDirectory) that list the user's entry as member. Started from
 * WEB-INF/jetty-env.xml on a localhost port.
 */
public final class GroupQueryService implements HttpHandler {

	private static HttpServer server;

	private GroupQueryService() {
	}

	public static synchronized void start(int port, String path) throws Exception {
		if (server == null) {
			HttpServer aServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			aServer.createContext(path, new GroupQueryService());
			aServer.start();
			server = aServer;
		}
	}

	public void handle(HttpExchange exchange) {
		try {
			Map params = parse(exchange.getRequestURI().getRawQuery());
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			int status = 200;
			String body;
			if (!"fetchGroups".equals(params.get("CMD"))) {
				status = 400;
				body = "Unknown CMD " + params.get("CMD");
			} else {
				body = fetchGroups((String) params.get("USER_ID"));
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** The quoted names of the groups whose member is the user's entry; "" for an unknown user. */
	static String fetchGroups(String userId) throws Exception {
		StringBuilder groups = new StringBuilder();
		if (userId == null || userId.length() == 0) {
			return "";
		}
		SearchResultEntry user = CorporateDirectory.getServer().searchForEntry("o=emdcs", SearchScope.SUB,
				Filter.createEqualityFilter("uid", userId));
		if (user == null) {
			return "";
		}
		Iterator found = CorporateDirectory.getServer().search("o=emdcs", SearchScope.SUB,
				Filter.createANDFilter(Filter.createEqualityFilter("objectClass", "groupOfNames"),
						Filter.createEqualityFilter("member", user.getDN()))).getSearchEntries().iterator();
		while (found.hasNext()) {
			if (groups.length() > 0) {
				groups.append(',');
			}
			groups.append('"').append(((SearchResultEntry) found.next()).getAttributeValue("cn")).append('"');
		}
		return groups.toString();
	}

	private static Map parse(String form) throws Exception {
		Map params = new HashMap();
		if (form == null || form.length() == 0) {
			return params;
		}
		String[] pairs = form.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
						URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
