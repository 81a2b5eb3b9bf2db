/*
 * Fetches a page and turns a fixed set of its parts into a map of string lists. The parts are the
 * page title, the filtered text of the spans inside element msg1, and, for each of the elements
 * bigclass and smallclass, the text of its "title tt" heading plus the text of every link.
 * MyAsync_list reads these keys. When the fetch returns the "rs" marker, a toast is shown and the
 * map comes back empty.
 */
package zennefen.weirdor.utils;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Jsoup类解析数据
 */
public class Jsoup_list {

	public static Map<String, List<String>> lists(String url,Activity context) throws IOException {
		Map<String, List<String>> maps=new HashMap<String, List<String>>();
		String html = NetString.getString(url);
		if (html.equals("rs")) {
			MyToast.show(context, "出错了，检查网络");
		} else {
			Document doc = Jsoup.parse(html);
			// 解析文档
			Elements title = doc.getElementsByTag("title");
			// The page must have a title element and elements with ids msg1, bigclass and
			// smallclass. Otherwise get(0) or the getElementById results throw, and no partial map
			// is returned.
			String titles=title.get(0).text();
			List<String> list1=new ArrayList<String>();
			list1.add(titles);
			maps.put("title",list1);
			Element msg1 = doc.getElementById("msg1");
			Elements loginSpans = msg1.select("span");
			String ss=loginSpans.text();
			char[] c = ss.toCharArray();
			List<String> list3=new ArrayList<String>();
			// text() joins the spans with spaces; keepDigitsCjkAndBrackets drops them along with all
			// other punctuation.
			list3.add(keepDigitsCjkAndBrackets(c));
			 maps.put("titlelist", list3);
			Element bigclass = doc.getElementById("bigclass");
			// This attribute selector matches only a class attribute exactly equal to "title tt",
			// not one with other classes or another order. Several matches are joined with spaces
			// by text().
			Elements gv_dazhuan = bigclass.select("[class=title tt]");
			List<String> list4=new ArrayList<String>();
			list4.add(gv_dazhuan.text());
			maps.put("titlebig",list4);
			Elements bigclass2 = bigclass.getElementsByTag("a");
			List<String> list5=new ArrayList<String>();
				for(int i=0;i<bigclass2.size();i++){
				list5.add(bigclass2.get(i).text());
				}
			maps.put("titlebigs",list5);
			Element smallclass = doc.getElementById("smallclass");
			Elements smallclass2 = smallclass.select("[class=title tt]");
			List<String> list6=new ArrayList<String>();
			list6.add(smallclass2.text());
			maps.put("titlesmall",list6);
			Elements smallclass3 = smallclass.getElementsByTag("a");
			List<String> list7=new ArrayList<String>();
				for(int i=0;i<smallclass3.size();i++){
					list7.add(smallclass3.get(i).text());
				}
			maps.put("titlesmalls",list7);
		}
		return maps;

	}

	public static String keepDigitsCjkAndBrackets(char[] c) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			// Each char is tested on its own, so a character outside the BMP splits into two
			// surrogates; neither matches, and it is dropped.
			String ss = String.valueOf(c[i]);
			if (ss.matches("\\d") || ss.matches("[\u4e00-\u9fa5]") || ss.matches("\\[") || ss.matches("\\]")) {
				sb.append(ss);
			}
		}
		return sb.toString();
	}

	

}
