package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Inject;
import com.google.inject.Injector;

/**
 * A factory to create Tokenizers.
 *
 */
public abstract class AbstractTokenizerFactory {
	
	/**
	 * The injector is null when the no-arg constructor is used, and every getter then falls back
	 * to plain construction.
	 */
	protected Injector injector;
	
	@Inject
	public AbstractTokenizerFactory(Injector injector) {
		this.injector = injector;
	}
	
	public AbstractTokenizerFactory() {
		
	}
	
	/**
	 * Get an ApigeeTokenizer.
	 * 
	 * @return ApigeeTokenizer.
	 */
	public ApigeeTokenizer getApigeeTokenizer() {
		// Without an injector, each call returns a new, uninjected instance. With one, the
		// instance and its scope come from the bindings.
		if(injector == null) {
			return new ApigeeTokenizer();
		}
		
		return injector.getInstance(ApigeeTokenizer.class);
	}
	
	/**
	 * Get an OAuth1Tokenizer.
	 * 
	 * @return OAuth1Tokenizer.
	 */
	public OAuth1Tokenizer getOAuth1Tokenizer() {
		if(injector == null) {
			return new OAuth1Tokenizer();
		}
		return injector.getInstance(OAuth1Tokenizer.class);
	}
	
	/**
	 * Get a PiTokenizer.
	 * 
	 * @return PiTokenizer.
	 */
	public PiTokenizer getPiTokenizer() {
		if(injector == null) {
			return new PiTokenizer();
		}
		return injector.getInstance(PiTokenizer.class);
	}

}
