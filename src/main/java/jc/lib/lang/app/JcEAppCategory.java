/*
 * Fixed set of application categories, each paired with a display title that its constant passes
 * to the constructor.
 */
package jc.lib.lang.app;

public enum JcEAppCategory {

	//##################################
	SUPERVISION		("Supervision"),
	SCREEN 			("Screen"),
	FILES			("Files"),
	DECODERS		("Decoders"),
	TEXT_FORMATTERS ("Text Formatters"),
	CLIPBOARD		("Clipboard"),
	TIMERS			("Timers"),
	CPU				("CPU"),
	APP				("App"),
	//##################################

	 ;

	public final String Title;

	private JcEAppCategory (String pTitle) {
		Title = pTitle;
	}

}
