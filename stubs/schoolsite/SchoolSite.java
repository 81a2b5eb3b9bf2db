// Stand-in for the school's student information site (mis.school.example:8001), which can't be
// had here: a small HTTP server on this machine whose pages are computed from site.txt beside it
// and hold what the app's parsers read. Queries are read as GB2312, pages sent as GBK; a path or
// tp that the site doesn't serve answers 404. Alone: java -cp target/classes schoolsite.SchoolSite
package schoolsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolSite {
	private final List<String[]> rows = new ArrayList<String[]>();
	private HttpServer server;

	public SchoolSite(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.trim().split("\\s+"));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		new SchoolSite(args.length > 0 ? args[0] : "stubs/schoolsite/site.txt").start(8001);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "GB2312") : "");
		}
		String body = page(exchange.getRequestURI().getPath(), query);
		byte[] bytes = (body == null ? "<h1>404 Not Found</h1>" : body).getBytes("GBK");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=GBK");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String page(String path, Map<String, String> query) {
		String tp = String.valueOf(query.get("tp"));
		if (path.equals("/pub/index.php")) {
			return index();
		}
		if (path.equals("/search/select.php") && tp.equals("6")) {
			return search(String.valueOf(query.get("stxm")));
		}
		if (!path.equals("/pub/select.php")) {
			return null;
		}
		switch (tp) {
		case "1":
			return classInfo(query.get("bjname"));
		case "2":
			return classStudents(query.get("bjname"));
		case "3":
			return records("学分", "xuefen", query.get("stnumber"));
		case "4":
			return records("千分", "qianfen", query.get("stnumber"));
		case "5":
			return person(query.get("stnumber"));
		default:
			return null;
		}
	}

	private String index() {
		StringBuilder b = new StringBuilder("<div id=\"msg1\"><span>当前用户:</span><span>[游客]</span></div>");
		String[] ids = { "bigclass", "smallclass" };
		List<String[]> sections = rows("section");
		for (int i = 0; i < ids.length; i++) {
			String[] section = sections.get(i);
			b.append("<div id=\"" + ids[i] + "\"><div class=\"title tt\">" + section[1] + "</div>");
			for (int c = 2; c < section.length; c++) {
				b.append("<a>" + section[c] + "</a>");
			}
			b.append("</div>");
		}
		return html("学生信息网", b);
	}

	/** Spans: class name, head teacher, pupils, girls, boys, big title. */
	private String classInfo(String name) {
		StringBuilder b = new StringBuilder();
		String[] banji = find("class", name);
		if (banji != null) {
			List<String[]> students = rows("student", 5, name);
			int girls = 0;
			for (String[] s : students) {
				girls += s[4].equals("女") ? 1 : 0;
			}
			b.append(div(name, banji[2], "" + students.size(), "" + girls,
					"" + (students.size() - girls), name + "班学生名单"));
		}
		return html("班级信息", b);
	}

	/** One div per student: row number, 编号, 学号, 姓名, 性别, 总千分, 总学分. */
	private String classStudents(String name) {
		StringBuilder b = new StringBuilder();
		List<String[]> students = rows("student", 5, name);
		for (int i = 0; i < students.size(); i++) {
			String[] s = students.get(i);
			b.append(div("" + (i + 1), s[1], s[2], s[3], s[4], total("qianfen", s[1]),
					total("xuefen", s[1])));
		}
		return html("班级学生", b);
	}

	/** Title, two lines of fields, the summary, then one div per record. */
	private String person(String number) {
		StringBuilder b = new StringBuilder();
		String[] s = find("student", number);
		if (s != null) {
			b.append(div(s[3] + "的个人信息"));
			b.append(div("编号:" + s[1], "学号:" + s[2], "姓名:" + s[3]));
			b.append(div("性别:" + s[4], "班级:" + s[5], "班主任:" + find("class", s[5])[2]));
			b.append(div("总千分:" + total("qianfen", s[1]) + " 总学分:" + total("xuefen", s[1])));
			for (String[] r : rows("qianfen", 1, s[1])) {
				b.append(div("千分", r[2], r[3], r[4]));
			}
			for (String[] r : rows("xuefen", 1, s[1])) {
				b.append(div("学分", r[2], r[3], r[4]));
			}
		}
		return html("个人信息", b);
	}

	/** A heading, then one div per record of that kind. */
	private String records(String label, String kind, String number) {
		StringBuilder b = new StringBuilder();
		String[] s = find("student", number);
		if (s != null) {
			b.append(div(s[3] + "的" + label + "记录"));
			for (String[] r : rows(kind, 1, s[1])) {
				b.append(div(r[2], r[3], r[4]));
			}
		}
		return html(label + "记录", b);
	}

	/** A heading, a header row, then one div per student whose name holds the query. */
	private String search(String name) {
		StringBuilder b = new StringBuilder(div("搜索结果"));
		b.append(div("编号", "学号", "姓名", "性别", "班级"));
		for (String[] s : rows("student")) {
			if (!name.isEmpty() && s[3].contains(name)) {
				b.append(div(s[1], s[2], s[3], s[4], s[5]));
			}
		}
		return html("搜索", b);
	}

	private List<String[]> rows(String kind) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (row[0].equals(kind)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The rows of that kind whose field at column equals value. */
	private List<String[]> rows(String kind, int column, String value) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] row : rows(kind)) {
			if (row[column].equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private String[] find(String kind, String key) {
		List<String[]> found = rows(kind, 1, key);
		return found.isEmpty() ? null : found.get(0);
	}

	private String total(String kind, String number) {
		int sum = 0;
		for (String[] r : rows(kind, 1, number)) {
			sum += Integer.parseInt(r[4]);
		}
		return "" + sum;
	}

	private static String div(String... spans) {
		StringBuilder b = new StringBuilder("<div>");
		for (String span : spans) {
			b.append("<span>" + span + "</span>");
		}
		return b.append("</div>").toString();
	}

	private static String html(String title, CharSequence body) {
		return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
	}
}
