/* Part of the stand-in for the Nordania server (test scope): the HTTP server with Basic auth and the service's calls. */
package org.nordania.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBException;

import org.nordania.common.exceptions.UnsupportedResourceTypeException;
import org.nordania.model.Resource;
import org.nordania.model.factories.ResourceFactory;
import org.nordania.model.sync.SynchronizationStatus;
import org.nordania.rest.renderer.xml.*;
import org.nordania.util.UrlBuilder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The stand-in server: start(port), stop(), or main for a standalone run. */
public final class StubServer implements HttpHandler {

	private static final Logger LOG = Logger.getLogger("org.nordania.stub");

	private static final String XML_TYPE = "text/xml; charset=UTF-8";

	private final Xml xml;

	private final StubData data;

	private final HttpServer server;

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private StubServer(final int port) throws IOException {
		try {
			this.xml = new Xml();
			this.data = new StubData(this.xml);
		} catch (final JAXBException e) {
			throw new IOException("cannot load the stand-in's data", e);
		}
		this.server = HttpServer.create(new InetSocketAddress(port), 0);
		this.server.setExecutor(this.executor);
		this.server.createContext("/", this);
	}

	/** Starts a server with freshly loaded data on the port. */
	public static StubServer start(final int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		final StubServer stub = new StubServer(port);
		stub.server.start();
		return stub;
	}

	public void stop() {
		this.server.stop(0);
		this.executor.shutdownNow();
	}

	/** Runs on the port args[0] (default 80) until killed. */
	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		final StubServer stub = start(port);
		System.out.println("Nordania stand-in on port " + port + "; users and API keys:");
		for (final Map.Entry<String, String> user : stub.data.apiKeys.entrySet()) {
			System.out.println("  " + user.getKey() + " " + user.getValue());
		}
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		try {
			final String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
			for (int i = 0; i < path.length; i++) {
				path[i] = URLDecoder.decode(path[i], "UTF-8");
			}
			final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			final String method = exchange.getRequestMethod();
			if ("scrapingservice".equals(path[0])) {
				scraping(exchange, method, path, query);
			} else if (path.length == 3 && "devicesupport".equals(path[0]) && "covers".equals(path[1]) && "GET".equals(method)) {
				cover(exchange, path[2]);
			} else if (path.length > 1 && "api".equals(path[0])) {
				final String user = authenticate(exchange);
				synchronized (this.data) {
					api(exchange, method, path, query, user);
				}
			} else {
				throw new Failure(404, "resource not found");
			}
		} catch (final Failure e) {
			fail(exchange, e.code, e.getMessage());
		} catch (final IllegalArgumentException | UnsupportedResourceTypeException e) {
			fail(exchange, 400, String.valueOf(e));
		} catch (final RuntimeException e) {
			LOG.log(Level.SEVERE, "request failed", e);
			fail(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private void api(final HttpExchange exchange, final String method, final String[] path, final Map<String, String> query,
			final String user) throws IOException {
		final boolean get = "GET".equals(method);
		if (get && path.length == 3 && "users".equals(path[1])) {
			found(this.data.apiKeys.get(path[2]), "user");
			final UserType found = user(path[2]);
			final List<String> groupNames = this.data.groupsOf(path[2]);
			found.setGroups(new GroupsType());
			for (final String name : groupNames) {
				final GroupType group = new GroupType();
				group.setName(name);
				found.getGroups().getGroup().add(group);
			}
			found.getGroups().setStart(BigInteger.ZERO);
			found.getGroups().setEnd(BigInteger.valueOf(groupNames.size()));
			final NordaniaXML root = Xml.ok();
			root.setUser(found);
			send(exchange, 200, root);
		} else if (get && path.length == 4 && "users".equals(path[1]) && "friends".equals(path[3])) {
			sendUsers(exchange, found(this.data.friends.get(path[2]), "user"), query);
		} else if (get && path.length == 4 && "groups".equals(path[1]) && "users".equals(path[3])) {
			sendUsers(exchange, found(this.data.members.get(path[2]), "group"), query);
		} else if (get && path.length == 2 && "tags".equals(path[1])) {
			tags(exchange, query);
		} else if (path.length >= 4 && "users".equals(path[1]) && "posts".equals(path[3])) {
			posts(exchange, method, path, user);
		} else if (path.length == 3 && "sync".equals(path[1])) {
			sync(exchange, method, path[2], query, user);
		} else {
			throw new Failure(404, "resource not found");
		}
	}

	/** Tags of the user's posts (of all posts without user): usercount over those, globalcount over all. */
	private void tags(final HttpExchange exchange, final Map<String, String> query) throws IOException {
		final String selected = query.get("user");
		final Map<String, int[]> counts = new TreeMap<String, int[]>();
		for (final Map.Entry<String, Map<String, PostType>> userPosts : this.data.posts.entrySet()) {
			for (final PostType post : userPosts.getValue().values()) {
				for (final TagType tag : post.getTag()) {
					if (!counts.containsKey(tag.getName())) {
						counts.put(tag.getName(), new int[2]);
					}
					counts.get(tag.getName())[1]++;
					if (selected == null || selected.equals(userPosts.getKey())) {
						counts.get(tag.getName())[0]++;
					}
				}
			}
		}
		final List<TagType> all = new ArrayList<TagType>();
		for (final Map.Entry<String, int[]> count : counts.entrySet()) {
			if (count.getValue()[0] > 0) {
				final TagType tag = new TagType();
				tag.setName(count.getKey());
				tag.setUsercount(BigInteger.valueOf(count.getValue()[0]));
				tag.setGlobalcount(BigInteger.valueOf(count.getValue()[1]));
				all.add(tag);
			}
		}
		final int[] range = range(query, all.size());
		final TagsType tags = new TagsType();
		tags.getTag().addAll(all.subList(range[0], range[1]));
		tags.setStart(BigInteger.valueOf(range[0]));
		tags.setEnd(BigInteger.valueOf(range[1]));
		tags.setNext(next(exchange, query, range, all.size()));
		final NordaniaXML root = Xml.ok();
		root.setTags(tags);
		send(exchange, 200, root);
	}

	private void posts(final HttpExchange exchange, final String method, final String[] path, final String user) throws IOException {
		final Map<String, PostType> userPosts = found(this.data.posts.get(path[2]), "user");
		if (path.length == 7 && "documents".equals(path[5]) && "GET".equals(method)) {
			final PostType post = found(userPosts.get(path[4]), "post");
			for (final DocumentType document : post.getDocuments() != null ? post.getDocuments().getDocument() : new ArrayList<DocumentType>()) {
				if (path[6].equals(document.getFilename())) {
					final String type = URLConnection.guessContentTypeFromName(path[6]);
					send(exchange, 200, type != null ? type : "application/octet-stream", this.data.files.get(document.getMd5Hash()));
					return;
				}
			}
			throw new Failure(404, "document not found");
		}
		if (!user.equals(path[2])) {
			throw new Failure(403, "posts of " + path[2] + " belong to that user");
		}
		final NordaniaXML answer = Xml.ok();
		if (path.length == 4 && "POST".equals(method)) {
			final PostType post = readPost(exchange, path[2]);
			answer.setResourcehash(StubData.hash(post));
			if (userPosts.containsKey(answer.getResourcehash())) {
				throw new Failure(409, "post " + answer.getResourcehash() + " exists");
			}
			userPosts.put(answer.getResourcehash(), post);
			send(exchange, 201, answer);
		} else if (path.length == 5 && "PUT".equals(method)) {
			final PostType old = found(userPosts.get(path[4]), "post");
			final PostType post = readPost(exchange, path[2]);
			answer.setResourcehash(StubData.hash(post));
			if (!path[4].equals(answer.getResourcehash()) && userPosts.containsKey(answer.getResourcehash())) {
				throw new Failure(409, "post " + answer.getResourcehash() + " exists");
			}
			post.setDocuments(old.getDocuments());
			userPosts.remove(path[4]);
			userPosts.put(answer.getResourcehash(), post);
			send(exchange, 200, answer);
		} else if (path.length == 5 && "DELETE".equals(method)) {
			found(userPosts.remove(path[4]), "post");
			send(exchange, 200, answer);
		} else {
			throw new Failure(404, "resource not found");
		}
	}

	/** @return the body's post (with both dates) owned by the user; documents left out (they are uploaded apart) */
	private PostType readPost(final HttpExchange exchange, final String owner) {
		final PostType post = body(exchange).getPost();
		if (post == null) {
			throw new IllegalArgumentException("no post in the body");
		}
		post.setUser(user(owner));
		post.setDocuments(null);
		Xml.millis(post.getPostingdate());
		Xml.millis(post.getChangedate());
		return post;
	}

	private void sync(final HttpExchange exchange, final String method, final String device, final Map<String, String> query,
			final String user) throws IOException {
		final String resourceType = query.get("resourcetype");
		final Class<? extends Resource> type = ResourceFactory.getResourceClass(resourceType);
		final String key = StubData.syncKey(user, device, resourceType);
		if ("POST".equals(method)) {
			final SyncPostsType clientList = body(exchange).getSyncPosts();
			final Map<String, PostType> serverPosts = new LinkedHashMap<String, PostType>();
			for (final Map.Entry<String, PostType> post : this.data.posts.get(user).entrySet()) {
				if (StubData.resourceClass(post.getValue()) == type) {
					serverPosts.put(post.getKey(), post.getValue());
				}
			}
			final List<SyncPostType> plan = SyncPlanner.plan(serverPosts,
					clientList != null ? clientList.getSyncPost() : new ArrayList<SyncPostType>(), this.data.lastSyncs.get(key),
					query.get("direction"), query.get("strategy"));
			final NordaniaXML root = Xml.ok();
			root.setSyncPosts(new SyncPostsType());
			root.getSyncPosts().getSyncPost().addAll(plan);
			send(exchange, 200, root);
		} else if ("PUT".equals(method) && query.get("status") != null) {
			final SynchronizationStatus status = SynchronizationStatus.valueOf(query.get("status"));
			LOG.info("sync status " + status + " for " + key);
			// a one-way sync skipped the other side's changes: the next two-way sync must still see them as new
			final String direction = query.get("direction");
			if (status == SynchronizationStatus.DONE && !"SERVER_TO_CLIENT".equals(direction) && !"CLIENT_TO_SERVER".equals(direction)) {
				this.data.lastSyncs.put(key, Long.valueOf(System.currentTimeMillis()));
			}
			send(exchange, 200, Xml.ok());
		} else {
			throw new Failure(405, "POST a sync list or PUT a status");
		}
	}

	private void scraping(final HttpExchange exchange, final String method, final String[] path, final Map<String, String> query)
			throws IOException {
		if (path.length == 3 && "android".equals(path[1]) && "logging".equals(path[2]) && "POST".equals(method)) {
			LOG.info("stack trace from the app:\n" + new String(StubData.readAll(exchange.getRequestBody()), "UTF-8"));
			send(exchange, 200, null, new byte[0]);
		} else if (path.length == 1 && "GET".equals(method) && "info".equals(query.get("action"))) {
			send(exchange, 200, "application/json; charset=UTF-8", Scraper.info().getBytes("UTF-8"));
		} else if (path.length == 1 && "GET".equals(method) && (query.get("url") != null || query.get("selection") != null)) {
			final PostType post;
			if (query.get("url") != null) {
				post = new PostType();
				post.setUser(user(""));
				post.setBibtex(found(Scraper.fromPage(query.get("url")), "publication"));
				StubData.hash(post);
			} else {
				// catalog posts come ready (no user, hashes set on load)
				post = found(this.data.catalog.get(Scraper.identifier(query.get("selection"))), "publication");
			}
			final NordaniaXML root = Xml.ok();
			root.setPost(post);
			send(exchange, 200, root);
		} else {
			throw new Failure(404, "resource not found");
		}
	}

	/** A PNG in one colour taken from the hash for any post with that intrahash. */
	private void cover(final HttpExchange exchange, final String intrahash) throws IOException {
		synchronized (this.data) {
			found(this.data.find(intrahash), "post");
		}
		final BufferedImage image = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(Integer.parseInt(intrahash.substring(0, 6), 16)));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.dispose();
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	/** @return the user whose name and API key the Basic auth header carries; else a 401 with the challenge */
	private String authenticate(final HttpExchange exchange) throws IOException {
		final String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6)) {
			final String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), "UTF-8");
			final int colon = credentials.indexOf(':');
			if (colon > 0 && credentials.substring(colon + 1).equals(this.data.apiKeys.get(credentials.substring(0, colon)))) {
				return credentials.substring(0, colon);
			}
		}
		exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"nordania\"");
		throw new Failure(401, "authentication required");
	}

	private void sendUsers(final HttpExchange exchange, final List<String> names, final Map<String, String> query)
			throws IOException {
		final int[] range = range(query, names.size());
		final UsersType users = new UsersType();
		for (final String name : names.subList(range[0], range[1])) {
			users.getUser().add(user(name));
		}
		users.setStart(BigInteger.valueOf(range[0]));
		users.setEnd(BigInteger.valueOf(range[1]));
		users.setNext(next(exchange, query, range, names.size()));
		final NordaniaXML root = Xml.ok();
		root.setUsers(users);
		send(exchange, 200, root);
	}

	/** @return start and end of the page within size, and the requested end (start default 0, end default start + 20) */
	private static int[] range(final Map<String, String> query, final int size) {
		final int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
		final int end = query.containsKey("end") ? Integer.parseInt(query.get("end")) : start + 20;
		if (start < 0 || end <= start) {
			throw new IllegalArgumentException("need 0 <= start < end");
		}
		return new int[] { Math.min(start, size), Math.min(end, size), end };
	}

	/** @return the URL of the page after the range when more items follow, else null */
	private static String next(final HttpExchange exchange, final Map<String, String> query, final int[] range, final int size) {
		if (range[2] >= size) {
			return null;
		}
		final UrlBuilder url = new UrlBuilder("http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath());
		for (final Map.Entry<String, String> parameter : query.entrySet()) {
			if (!"start".equals(parameter.getKey()) && !"end".equals(parameter.getKey())) {
				url.addParameter(parameter.getKey(), parameter.getValue());
			}
		}
		final int length = range[2] - range[0];
		return url.addParameter("start", String.valueOf(range[2])).addParameter("end", String.valueOf(range[2] + length)).asString();
	}

	/** @return the value; a 404 when it is null */
	private static <T> T found(final T value, final String what) {
		if (value == null) {
			throw new Failure(404, what + " not found");
		}
		return value;
	}

	private static UserType user(final String name) {
		final UserType user = new UserType();
		user.setName(name);
		return user;
	}

	private static Map<String, String> query(final String raw) throws IOException {
		final Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (final String pair : raw.split("&")) {
				final int equals = pair.indexOf('=');
				if (pair.length() > 0) {
					query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
							equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	/** @return the request's XML, read in the charset its content type names */
	private NordaniaXML body(final HttpExchange exchange) {
		return this.xml.read(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type"));
	}

	private void send(final HttpExchange exchange, final int code, final NordaniaXML root) throws IOException {
		send(exchange, code, XML_TYPE, this.xml.write(root));
	}

	private void fail(final HttpExchange exchange, final int code, final String message) throws IOException {
		final NordaniaXML root = new NordaniaXML();
		root.setStat(StatType.FAIL);
		root.setError(message);
		send(exchange, code, root);
	}

	private static void send(final HttpExchange exchange, final int code, final String type, final byte[] body) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
	}

	/** Ends a call with the status and message. */
	private static final class Failure extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private final int code;

		Failure(final int code, final String message) {
			super(message);
			this.code = code;
		}
	}
}
