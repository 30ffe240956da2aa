package jc.lib.java.environment;

import java.nio.charset.Charset;

/**
 * Facts about the operating system.
 */
public class JcEnvironmentOS {

	/**
	 * @return the operating system's charset (property native.encoding), or the default charset
	 *         where that property is missing
	 */
	public static Charset getSystemCharset() {
		final String name = System.getProperty("native.encoding");
		// Charset.forName throws if the reported name is unknown to this runtime.
		return name == null ? Charset.defaultCharset() : Charset.forName(name);
	}
}
