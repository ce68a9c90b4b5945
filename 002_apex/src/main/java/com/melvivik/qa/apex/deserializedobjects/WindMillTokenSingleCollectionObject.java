/*
 * Wrapper bean holding one WindmillTokenObject in its windMillToken property, for nested
 * deserialization.
 */
package com.melvivik.qa.apex.deserializedobjects;

public class WindMillTokenSingleCollectionObject {
	
	private WindmillTokenObject windMillToken;

	public WindmillTokenObject getWindMillToken() {
		return windMillToken;
	}

	public void setWindMillToken(WindmillTokenObject windMillToken) {
		this.windMillToken = windMillToken;
	}

}
