package jc.io.net.web.clipboard.sections;

/**
 * One section of a clipboard text: an optional title line and the body under it.
 */
public class TextSection {
	private final String	mName;
	private final String	mTitle;
	private final String	mBody;

	public TextSection(String pName, String pTitle, String pBody) {
		mName = pName;
		mTitle = pTitle;
		mBody = pBody;
	}

	/**
	 * The name that selects the section's transformer; null for a section without title.
	 */
	public String getName() {
		return mName;
	}

	/**
	 * The title line as written, without line end.
	 */
	public String getTitle() {
		return mTitle;
	}

	public String getBody() {
		return mBody;
	}

	/**
	 * The section's text as written: title line and body, or the body alone without title.
	 */
	@Override
	public String toString() {
		// Without a title the body is returned unchanged, with no line end in front of it.
		if (mTitle == null) return mBody;
		// Title and body are always joined with "\n", whatever line end the source used.
		return mTitle + "\n" + mBody;
	}
}
