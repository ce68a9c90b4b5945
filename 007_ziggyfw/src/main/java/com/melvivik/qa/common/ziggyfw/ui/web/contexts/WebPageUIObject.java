/*
 * Operations a page object offers: URL access, title, navigation, ending the session.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.contexts;

public interface WebPageUIObject extends WebUIObject
{
	String getWebPageUrl();
	void setWebPageUrl(String url);
	String getPageTitle();
	String navigateToUrl(String url);
	void endBrowserSession();	
}
