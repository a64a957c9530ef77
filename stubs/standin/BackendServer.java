/*
 * Stand-in for the app's backend, Cackle comments, VK pages, video host pages/HLS playlists and
 * posters: one HTTP server on loopback that the app reaches through the JVM proxy properties. It
 * answers from stubs/standin/backend-data.json by the host, path and query of each request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Unlike the services it imitates, this server keeps no state beyond the loaded data file. Each
 * answer is rebuilt per request from that file and from arithmetic on ids, including comment
 * threads, vote counts, durations and episode lists, so repeated requests get the same body while
 * data is unchanged.
 */
public final class BackendServer {
	public static JsonObject data;
	private static HttpServer server;
	private static final Gson GSON = new Gson();
	private static final long DAY0 = 1388534400L; // 2014-01-01, base of the data's day numbers
	private static final int PAGE_ID = 50000; // Cackle site page id = PAGE_ID + video id

	public static synchronized int start(int port) {
		if (server == null) {
			try {
				data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/backend-data.json")), UTF_8)).getAsJsonObject();
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server.createContext("/", BackendServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		// These proxy properties are set on every call, even when the server was already running,
		// and they act JVM-wide, so later plain HTTP connections in the process are sent here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server.getAddress().getPort();
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
	}

	private static void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = uri.getPath();
		Map<String, String> q = new HashMap<>();
		if (uri.getRawQuery() != null) {
			for (String p : uri.getRawQuery().split("&")) {
				int i = p.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
			}
		}
		int code = 200;
		String type = "image/png";
		byte[] body;
		// Every matching poster or avatar name gets the same image file, whatever id it carries.
		if (host.equals("img.example") && path.matches("/(posters|avatars)/\\w+\\.png")) {
			body = Files.readAllBytes(Paths.get("stubs/standin/poster.png"));
		} else {
			String[] r;
			try {
				r = route(host, path, q);
			} catch (RuntimeException e) {
				code = 400;
				r = new String[] {"text/plain", "Bad request: " + e};
			}
			if (r == null) {
				code = 404;
				r = new String[] {"text/plain", "Not found"};
			}
			type = r[0] + "; charset=utf-8";
			body = r[1].getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (host.equals("video.example")) {
			ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*"); // open to casting devices, as CDNs are
		}
		boolean head = ex.getRequestMethod().equals("HEAD");
		// A length of -1 tells HttpServer there is no body, so a HEAD request gets only the
		// headers.
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) {
				out.write(body);
			}
		}
	}

	private static String[] route(String host, String path, Map<String, String> q) {
		String[] p = path.split("/");
		switch (host) {
		case "api.example":
			JsonObject r = path.equals("/backend/model.php") ? api(q) : null;
			return r == null ? null : new String[] {"application/json", GSON.toJson(r)};
		case "e.cackle.me":
			return p.length == 4 && p[1].equals("widget") && p[2].equals(str(data, "cackle_site")) ? cackle(p[3], q) : null;
		case "vk.com":
			return path.equals("/video_ext.php") ? vkPage(file(num(q, "id", 0), "vk")) : null;
		case "moonwalk.example":
			return p.length == 4 && p[1].equals("video") && p[3].equals("iframe") && p[2].startsWith("f") ? iframe(file(Integer.parseInt(p[2].substring(1)), "hls")) : null;
		case "video.example":
			JsonObject f = p.length > 2 && p[2].matches("\\d+(\\.vtt)?") ? file(Integer.parseInt(p[2].replace(".vtt", "")), "hls") : null;
			if (f == null) {
				return null;
			} else if (p.length == 3 && p[1].equals("subs") && p[2].endsWith(".vtt") && has(video(f), "sub", "1")) {
				return new String[] {"text/vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:05.000\n" + str(video(f), "ru") + "\n"};
			} else if (p.length == 4 && p[1].equals("hls")) {
				return playlist(f, p[3]);
			}
		}
		return null;
	}

	private static JsonObject api(Map<String, String> q) {
		String action = String.valueOf(q.get("id"));
		JsonObject v = byId(num(q, "video", 0));
		JsonElement d;
		switch (action) {
		case "news":
			d = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("news")) {
				JsonArray n = e.getAsJsonArray();
				JsonObject nv = byId(n.get(1).getAsInt());
				d.getAsJsonArray().add(obj("id", n.get(0), "video_id", n.get(1), "date", n.get(2), "title", n.get(3), "status", n.get(4),
						"video_image_file", poster(nv), "video_season", season(nv), "video_title_ru", nv.get("ru"), "video_title_en", nv.get("en")));
			}
			break;
		case "common-categories":
		case "sub-categories":
			d = new JsonArray();
			int parent = action.equals("common-categories") ? 0 : num(q, "parent", 0), skip = num(q, "start", 0);
			for (JsonElement e : data.getAsJsonArray("categories")) {
				JsonArray c = e.getAsJsonArray();
				if (c.get(1).getAsInt() == parent && skip-- <= 0) {
					JsonObject o = titled(c.get(0), c.get(2), c.get(3));
					o.addProperty("video_count", filter(Collections.singletonMap("category", c.get(0).getAsString())).size());
					o.addProperty("subcategory_count", count(c.get(0).getAsInt()));
					d.getAsJsonArray().add(o);
				}
			}
			break;
		case "filter-videos":
			return filterVideos(q);
		case "video":
			d = v == null ? obj("found", false, "error", "Видео не найдено") : details(v);
			break;
		case "filter-data":
			JsonArray cats = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("categories")) {
				JsonArray c = e.getAsJsonArray();
				if (c.get(1).getAsInt() == 0) {
					cats.add(titled(c.get(0), c.get(2), c.get(3)));
					for (JsonElement s : data.getAsJsonArray("categories")) {
						if (s.getAsJsonArray().get(1).equals(c.get(0))) {
							JsonObject o = titled(s.getAsJsonArray().get(0), s.getAsJsonArray().get(2), s.getAsJsonArray().get(3));
							o.add("parent_title_ru", c.get(2));
							cats.add(o);
						}
					}
				}
			}
			int min = 9999, max = 0;
			for (JsonElement e : data.getAsJsonArray("videos")) {
				min = Math.min(min, num(e.getAsJsonObject(), "y"));
				max = Math.max(max, yearTo(e.getAsJsonObject()));
			}
			d = obj("categories", cats, "genres", list("genres", null, null), "countries", list("countries", null, null), "min_year", min, "max_year", max);
			break;
		// Reprocessing only reports whether the video exists; nothing is queued or changed.
		case "reprocess-video":
			d = GSON.toJsonTree(v != null);
			break;
		case "actual-version":
			d = data.get("version");
			break;
		default:
			return null;
		}
		return obj("data", d);
	}

	private static JsonObject filterVideos(Map<String, String> q) {
		List<JsonObject> list = filter(q);
		String by = q.containsKey("order_by") ? q.get("order_by") : "title_ru";
		Comparator<JsonObject> order;
		if (by.equals("title_ru")) {
			order = Comparator.comparing(v -> str(v, "ru"), Collator.getInstance(new Locale("ru")));
		} else {
			Map<String, ToDoubleFunction<JsonObject>> keys = new HashMap<>();
			keys.put("created", v -> num(v, "cr"));
			keys.put("year", v -> num(v, "y"));
			keys.put("year_from", v -> num(v, "y"));
			keys.put("year_to", BackendServer::yearTo);
			keys.put("hd_rating", v -> v.get("hd").getAsDouble());
			keys.put("imdb_rating", v -> v.get("imdb").getAsDouble());
			keys.put("kp_rating", v -> v.get("kp").getAsDouble());
			if (!keys.containsKey(by)) {
				throw new IllegalArgumentException("order_by=" + by);
			}
			order = Comparator.comparingDouble(keys.get(by));
		}
		if ("1".equals(q.get("order_desc"))) {
			order = order.reversed();
		}
		if ("1".equals(q.get("fresh"))) {
			order = Comparator.comparingInt((JsonObject v) -> -updated(v)).thenComparing(order);
		}
		list.sort(order);
		int start = num(q, "start", 0), end = Math.min(list.size(), start + num(q, "limit", 20));
		JsonArray page = new JsonArray();
		for (int i = start; i < end; i++) {
			page.add(brief(list.get(i)));
		}
		return obj("data", page, "endOfData", end >= list.size());
	}

	private static List<JsonObject> filter(Map<String, String> q) {
		int cat = num(q, "category", 0);
		String s = q.containsKey("search") ? q.get("search").toLowerCase(Locale.ROOT) : "";
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("videos")) {
			JsonObject v = e.getAsJsonObject();
			int c = num(v, "cat");
			if ((cat == 0 || c == cat || rec("categories", c).get(1).getAsInt() == cat)
					&& yearTo(v) >= num(q, "year_from", 0) && num(v, "y") <= num(q, "year_to", 9999)
					&& v.get("hd").getAsDouble() >= num(q, "hd_rating", 0) && v.get("kp").getAsDouble() >= num(q, "kp_rating", 0)
					&& v.get("imdb").getAsDouble() >= num(q, "imdb_rating", 0)
					&& has(v, "a", q.get("actor")) && has(v, "d", q.get("director")) && has(v, "g", q.get("genre"))
					&& has(v, "t", q.get("tag")) && has(v, "c", q.get("country"))
					&& (str(v, "ru") + "\n" + str(v, "en")).toLowerCase(Locale.ROOT).contains(s)) {
				list.add(v);
			}
		}
		return list;
	}

	private static JsonObject brief(JsonObject v) {
		int id = num(v, "id");
		StringBuilder genres = new StringBuilder();
		for (JsonElement g : list("genres", v, "g")) {
			genres.append(", ").append(str(g.getAsJsonObject(), "title_ru").toLowerCase(Locale.ROOT));
		}
		String years = num(v, "y") + (yearTo(v) > num(v, "y") ? "–" + yearTo(v) : "");
		// Vote counts and kp_id are computed from the id rather than stored; for example, id 3
		// gives imdb_votes 1000 + 23757 % 90000 = 24757.
		return obj("id", id, "title_ru", v.get("ru"), "title_en", v.get("en"), "countries", list("countries", v, "c"),
				"created", DAY0 + num(v, "cr") * 86400L, "updated", DAY0 + updated(v) * 86400L, "image_file", poster(v),
				"description", (season(v).isEmpty() ? "Фильм" : "Сериал") + genres + ". " + years + ".",
				"imdb_rating", v.get("imdb"), "imdb_votes", 1000 + id * 7919 % 90000, "kp_rating", v.get("kp"), "kp_votes", 500 + id * 4111 % 40000,
				"kp_id", 400000 + id, "hd_rating", v.get("hd"), "hd_votes", 20 + id * 37 % 500, "season", season(v), "year", String.valueOf(num(v, "y")));
	}

	private static JsonObject details(JsonObject v) {
		JsonObject info = brief(v);
		JsonElement countries = info.remove("countries");
		JsonArray cat = rec("categories", num(v, "cat"));
		info.add("category_id", cat.get(0));
		info.add("category_title_ru", cat.get(2));
		info.add("category_title_en", cat.get(3));
		JsonArray files = files(v);
		List<String> translations = new ArrayList<>();
		for (JsonElement f : files) {
			String t = str(f.getAsJsonObject(), "season_translation");
			if (!translations.contains(t)) {
				translations.add(t);
			}
		}
		info.addProperty("translation", String.join(", ", translations));
		// Durations are fixed rather than measured: 45 minutes for a series, and for a film 80
		// plus id*7 mod 50, so id 10 gives 80 + 20 = 100.
		info.addProperty("duration", (season(v).isEmpty() ? 80 + num(v, "id") * 7 % 50 : 45) + " мин.");
		info.addProperty("orig_url", "http://hdserials.example/video/" + num(v, "id") + ".html");
		info.add("cackle_site_id", data.get("cackle_site"));
		info.addProperty("cackle_channel_id", "video-" + num(v, "id"));
		JsonArray voices = new JsonArray();
		if (v.has("vo")) {
			for (JsonElement e : v.getAsJsonArray("vo")) {
				JsonArray vo = e.getAsJsonArray();
				JsonArray r = rec("voices", vo.get(0).getAsInt());
				JsonObject o = titled(r.get(0), r.get(1), r.get(2));
				o.add("character", vo.get(1));
				voices.add(o);
			}
		}
		return obj("found", true, "error", null, "info", info, "countries", countries, "genres", list("genres", v, "g"),
				"tags", list("tags", v, "t"), "actors", list("actors", v, "a"), "voices", voices,
				"director", list("directors", v, "d"), "files", files);
	}

	/** Episodes of each [season, translation id, episode count, type] entry; file id = video id * 1000 + running number. */
	private static JsonArray files(JsonObject v) {
		JsonArray out = new JsonArray();
		int id = num(v, "id"), n = 0;
		for (JsonElement e : v.getAsJsonArray("f")) {
			JsonArray f = e.getAsJsonArray();
			int season = f.get(0).getAsInt();
			for (int ep = 1; ep <= f.get(2).getAsInt(); ep++) {
				int fid = id * 1000 + ++n;
				// The hash in a VK link is computed from the file id, but vkPage is looked up by
				// id alone and never checks it.
				String url = f.get(3).getAsString().equals("vk") ? "http://vk.com/video_ext.php?oid=-" + id + "&id=" + fid + "&hash=" + Integer.toHexString(fid * 7919)
						: "http://moonwalk.example/video/f" + fid + "/iframe";
				out.add(obj("id", fid, "type", f.get(3), "season_translation_id", f.get(1), "season_translation", rec("translations", f.get(1).getAsInt()).get(1),
						"title", season == 0 ? v.get("ru") : "Серия " + ep, "preview_image", poster(v), "url", url, "season", season, "episode", ep));
			}
		}
		return out;
	}

	private static JsonObject file(int fid, String type) {
		JsonObject v = byId(fid / 1000);
		for (JsonElement f : v == null ? new JsonArray() : files(v)) {
			if (num(f.getAsJsonObject(), "id") == fid && str(f.getAsJsonObject(), "type").equals(type)) {
				return f.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject video(JsonObject file) {
		return byId(num(file, "id") / 1000);
	}

	private static String[] cackle(String action, Map<String, String> q) {
		boolean boot = action.equals("bootstrap");
		String key = boot ? q.get("chan") : q.get("sitePage");
		JsonObject v = null;
		if (boot && key != null && key.startsWith("video-")) {
			v = byId(Integer.parseInt(key.substring(6)));
		} else if (action.equals("comments") && key != null) {
			v = byId(Integer.parseInt(key) - PAGE_ID);
		}
		if (v == null) {
			return null;
		}
		// Comments are generated, not stored: cm gives their number, and each comment's text,
		// author and rating come from the video id and the comment's number.
		int n = num(v, "cm"), size = boot ? 10 : num(q, "size", 10), page = boot ? 0 : num(q, "page", 0);
		JsonArray content = new JsonArray();
		JsonArray authors = data.getAsJsonArray("authors"), phrases = data.getAsJsonArray("phrases");
		for (int k = page * size; k < Math.min(n, (page + 1) * size); k++) {
			int i = "asc".equals(q.get("order")) ? k + 1 : n - k, id = num(v, "id");
			JsonArray a = authors.get((id + i) % authors.size()).getAsJsonArray();
			content.add(obj("id", id * 1000 + i, "created", (DAY0 + num(v, "cr") * 86400L + i * 3600L) * 1000, "message", phrases.get((id + i) % phrases.size()).getAsString() + " #" + i,
					"status", "approved", "path", new JsonArray(), "rating", i % 5, "parentId", 0,
					"author", obj("id", (id + i) % authors.size() + 1, "avatar", "http://img.example/avatars/" + ((id + i) % authors.size() + 1) + ".png",
							"name", a.get(0), "www", null, "provider", a.get(1), "extWww", false)));
		}
		JsonObject p = obj("totalPages", (n + size - 1) / size, "totalElements", n, "content", content, "lastPage", (page + 1) * size >= n,
				"firstPage", page == 0, "numberOfElements", content.size(), "size", size, "number", page);
		JsonObject r = boot ? obj("widgetBootstrap", obj("title", v.get("ru"), "setting", obj("modified", (DAY0 + updated(v) * 86400L) * 1000, "pagination", 10),
				"expired", false, "sitePageId", PAGE_ID + num(v, "id"), "comments", p)) : obj("page", p);
		return new String[] {"application/javascript", q.get("callback") + "(" + GSON.toJson(r) + ");"};
	}

	private static String[] vkPage(JsonObject f) {
		if (f == null) {
			return null;
		}
		int fid = num(f, "id");
		StringBuilder sb = new StringBuilder("<html><head><title>VK</title></head><body>\n");
		if (data.getAsJsonArray("removed").contains(f.get("id"))) {
			sb.append("<div class=\"message\">This video has been removed from public access.</div>\n");
		} else {
			sb.append("<video poster=\"").append(poster(video(f))).append("\" controls>\n");
			// Older videos have no 720p source.
			for (int h : num(video(f), "y") < 2013 ? new int[] {240, 360, 480} : new int[] {240, 360, 480, 720}) {
				// These source files are only named; route has no vk.example case, so fetching one
				// gets 404.
				sb.append("<source src=\"http://vk.example/u").append(fid / 1000).append("/videos/").append(Integer.toHexString(fid * 7919))
						.append('.').append(h).append(".mp4\" type=\"video/mp4\"></source>\n");
			}
			sb.append("</video>\n");
		}
		return new String[] {"text/html", sb.append("</body></html>\n").toString()};
	}

	private static String[] iframe(JsonObject f) {
		if (f == null) {
			return null;
		}
		JsonObject v = video(f);
		int fid = num(f, "id");
		return new String[] {"text/html", "<html><head><title>" + str(v, "ru") + (num(f, "season") > 0 ? ". " + str(f, "title") : "") + "</title></head><body>\n"
				+ (has(v, "sub", "1") ? "<track kind=\"subtitles\" label=\"Русские\" src=\"http://video.example/subs/" + fid + ".vtt\">\n" : "")
				+ "<script>var manifest_url = 'http://video.example/hls/' + '" + fid + "' + '/master.m3u8';</script>\n</body></html>\n"};
	}

	/** Films get 360/480/720 variants, episodes 360/720; a film's master has no newline after its last URI. */
	private static String[] playlist(JsonObject f, String name) {
		StringBuilder sb = new StringBuilder("#EXTM3U\n");
		for (int h : num(f, "season") == 0 ? new int[] {360, 480, 720} : new int[] {360, 720}) {
			if (name.equals("master.m3u8")) {
				sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(h * h * 4).append(",RESOLUTION=").append(h * 16 / 9).append('x').append(h).append('\n').append(h).append(".m3u8\n");
			} else if (name.equals(h + ".m3u8")) {
				sb.append("#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
				// The segments listed here are not served. A request for one reaches playlist with
				// a name that matches no variant, so it gets 404.
				for (int s = 0; s < 3; s++) {
					sb.append("#EXTINF:10.0,\n").append(h).append('_').append(s).append(".ts\n");
				}
				return new String[] {"application/vnd.apple.mpegurl", sb.append(has(video(f), "live", "1") ? "" : "#EXT-X-ENDLIST\n").toString()}; // a video with "live": 1 has live (endless) playlists
			}
		}
		return name.equals("master.m3u8") ? new String[] {"application/vnd.apple.mpegurl", num(f, "season") == 0 ? sb.toString().trim() : sb.toString()} : null;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	private static JsonObject titled(JsonElement id, JsonElement ru, JsonElement en) {
		return obj("id", id, "title_ru", ru, "title_en", en);
	}

	/** The [id, ru, en] records of a data list as {id, title_ru, title_en}: all, or those whose ids video v lists under key. */
	private static JsonArray list(String name, JsonObject v, String key) {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(name)) {
			JsonArray t = e.getAsJsonArray();
			if (v == null || v.has(key) && v.getAsJsonArray(key).contains(t.get(0))) {
				out.add(titled(t.get(0), t.get(1), t.get(2)));
			}
		}
		return out;
	}

	private static JsonObject byId(int id) {
		for (JsonElement e : data.getAsJsonArray("videos")) {
			if (num(e.getAsJsonObject(), "id") == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The [id, ...] record of a data list by its id. */
	private static JsonArray rec(String name, int id) {
		for (JsonElement e : data.getAsJsonArray(name)) {
			if (e.getAsJsonArray().get(0).getAsInt() == id) {
				return e.getAsJsonArray();
			}
		}
		return null;
	}

	private static int count(int parent) {
		int n = 0;
		for (JsonElement e : data.getAsJsonArray("categories")) {
			n += e.getAsJsonArray().get(1).getAsInt() == parent ? 1 : 0;
		}
		return n;
	}

	private static boolean has(JsonObject v, String key, String id) {
		return id == null || v.has(key) && (v.get(key).isJsonArray() ? v.getAsJsonArray(key).contains(GSON.toJsonTree(Integer.parseInt(id))) : v.get(key).getAsString().equals(id));
	}

	private static String season(JsonObject v) {
		int max = 0;
		for (JsonElement f : v.getAsJsonArray("f")) {
			max = Math.max(max, f.getAsJsonArray().get(0).getAsInt());
		}
		return max == 0 ? "" : max == 1 ? "1 сезон" : "1-" + max + " сезон";
	}

	private static String poster(JsonObject v) {
		return "http://img.example/posters/" + num(v, "id") + ".png";
	}

	private static int yearTo(JsonObject v) {
		return num(v, v.has("y2") ? "y2" : "y");
	}

	private static int updated(JsonObject v) {
		return num(v, v.has("up") ? "up" : "cr");
	}

	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static int num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static int num(Map<String, String> q, String key, int def) {
		String s = q.get(key);
		return s == null || s.isEmpty() ? def : Integer.parseInt(s);
	}
}
