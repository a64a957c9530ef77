/*
 * Mutable name and value; HttpClient adds each pair as one form field.
 */
package net.cyratro.android.videoapputilites.util.http;

public final class NameValuePair {

	public String name;
	public String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

}
