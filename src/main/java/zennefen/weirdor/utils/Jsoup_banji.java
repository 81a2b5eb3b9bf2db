/*
 * Fetches a page through NetString.getString and uses jsoup to collect span texts into a map of
 * string lists. When the fetch returns the "rs" marker, a toast is shown and an empty map is
 * returned. spansByDiv groups spans by body div under numbered keys, while allSpans puts every
 * span of the page, in document order, under the single key "banji".
 */
package zennefen.weirdor.utils;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Jsoup_banji {

	/**
	 * Each body div becomes an entry keyed keyPrefix plus its 1-based index, e.g. "banji3" for
	 * the third div, holding that div's span texts in order.
	 */
	public static Map<String, List<String>> spansByDiv(String url,Activity context,String keyPrefix) throws IOException {
		// TreeMap orders keys as strings, so "banji10" sorts before "banji2"; readers should look
		// keys up by number rather than rely on iteration order.
		Map<String, List<String>> maps=new TreeMap<String, List<String>>();
		String html = NetString.getString(url);
		if (html.equals("rs")) {
			MyToast.show(context, "出错了，检查网络");
		} else {
			Document doc = Jsoup.parse(html);
			// 解析文档
			Elements divs = doc.getElementsByTag("body").select("div");
			for (int i = 0; i < divs.size(); i++) {
				Elements spans=divs.get(i).select("span");
				List<String> list=new ArrayList<String>();
				for(int j=0;j<spans.size();j++){
					list.add(spans.get(j).text());
					Log.e("内部数据",spans.get(j).text());
				}
				maps.put(keyPrefix+(i+1),list);
			}
		}
		return maps;

	}
	public static Map<String, List<String>> allSpans(String url,Activity context) throws IOException {
		Map<String, List<String>> maps=new HashMap<String, List<String>>();
		String html = NetString.getString(url);
		if (html.equals("rs")) {
			MyToast.show(context, "出错了，检查网络");
		} else {
			Document doc = Jsoup.parse(html);
			// 解析文档
			Elements spans = doc.getElementsByTag("span");
			List<String> list=new ArrayList<String>();
			for(int i=0;i<spans.size();i++){
				list.add(spans.get(i).text());
			}
			maps.put("banji",list);
		}
		return maps;

	}

}
