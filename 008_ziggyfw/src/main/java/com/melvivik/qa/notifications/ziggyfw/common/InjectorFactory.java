package com.melvivik.qa.notifications.ziggyfw.common;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.jwt.ziggyfw.modules.JwtModule;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.notifications.ziggyfw.common.modules.NotificationsModule;
import com.melvivik.qa.notifications.ziggyfw.common.modules.TokenModule;
import com.melvivik.qa.oauth.ziggyfw.modules.OauthFactoryModule;
import com.melvivik.qa.oauth.ziggyfw.modules.OauthModule;

/**
 * The purpose of the Factory Injector is to expose a Singleton instance of a Guice Injector to other classes.
 * A Guice Injector can be found here: {@link com.google.inject.Injector}.
 */
public class InjectorFactory {
	
	/**
	 * Built once when the class loads, so every caller shares one injector and its bindings. If
	 * any module fails to configure, class initialization fails and every later use of this class
	 * fails too.
	 */
	private static final Injector injector = Guice.createInjector(new NotificationsModule(), 
			                                                      new HttpModule(), 
			                                                      new RestModule(),
																  new XmlConfigurationModule(),
																  new TokenModule(),
																  new OauthModule(),
																  new OauthFactoryModule(),
																  new JwtModule());

	/**
	 * No locking is needed, because the JVM completes class initialization before any caller can
	 * read the field.
	 */
	public static Injector getInjector(){
		return injector;
	}
}
