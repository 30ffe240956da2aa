/*
 * Scans the section text line by line for URLs (lines containing "://") and for lines starting
 * with two backslashes. It builds an HTML ordered list of them, numbered by source line, and
 * passes it as a prefix ahead of the unchanged text. Each matching line is split into a title and
 * a link at the last space before the link. Both parts are HTML-escaped, and javascript: links get
 * "#" as their href.
 */
package jc.io.net.web.clipboard.transformers.implementations.loading;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.interfaces.ILoadTransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;
import jc.lib.lang.string.JcUString;

public class LinksTransformer implements ILoadTransformer {
	
	@Override
	public TransformedText transform(TextSection pSection) {
		String text = pSection.toString();

		final StringBuilder pre = new StringBuilder();
		final String[] lines = JcUString._toLines(text, true, true);
		for (int i = 0; i < lines.length; i++) {
			final String line = lines[i];
			if (line.contains("://") || line.startsWith("\\\\")) {
				int linkStartPos;
				if (line.contains("://"))
					linkStartPos = line.lastIndexOf(' ', line.indexOf("://"));
				else if (line.contains("\\\\"))
					linkStartPos = line.lastIndexOf(' ', line.indexOf("\\\\"));
				else
					linkStartPos = -1;

				String link = JcUString._trim(linkStartPos < 0 ? line : line.substring(linkStartPos));
				String title = JcUString._trim(linkStartPos < 0 ? line : line.substring(0, linkStartPos));
				title = JcUString._trimRight(title, ":", false, true);
				final String href = isScriptLink(link) ? "#" : link;
				// value=(i + 1) makes each list number equal the 1-based source line, so lines
				// without links leave gaps in the numbering.
				pre.append("<li value='" + (i + 1) + "'><a target='_blank' href='" + escapeHtml(href) + "'>" + escapeHtml(title) + "</a></li>\n");
			}
		}
		String prefix = pre.toString();
		// The box and heading are added only when at least one link was found; otherwise the
		// prefix stays empty.
		if (prefix.length() > 0)
			prefix = "<br>" + "<div style='border: 1px solid blue'>" + "<b>Extracted Links by line</b><br>" + "<ol>" + prefix + "</ol>" + "</div>" + "<br>";

		
		return new TransformedText(prefix, text, null);
	}
	
	/**
	 * Drops every char up to ' ' (spaces, tabs, control chars) and lowercases before the test, so
	 * " Java Script:x" counts as a script link too.
	 */
	private static boolean isScriptLink(String pLink) {
		final StringBuilder sb = new StringBuilder();
		for (final char c : pLink.toCharArray()) {
			if (c > ' ')
				sb.append(c);
		}
		return sb.toString().toLowerCase(java.util.Locale.ROOT).startsWith("javascript:");
	}
	
	/**
	 * Escapes the characters that matter in HTML text and in quoted attributes, so both the
	 * single-quoted href and the title stay inside their markup.
	 */
	private static String escapeHtml(String pText) {
		final StringBuilder sb = new StringBuilder(pText.length());
		for (final char c : pText.toCharArray()) {
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&#39;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
}
