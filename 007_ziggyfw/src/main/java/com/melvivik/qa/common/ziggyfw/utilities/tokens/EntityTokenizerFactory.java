/*
 * Maps a TokenEntity to the tokenizer that can fill it: Pi users, OAuth1 entities, and remaining
 * user or system entities each get their own tokenizer from the inherited getters.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.OAuth1Entity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.PiUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.SystemEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.UserEntity;

/**
 * Creates a Tokenizer for the given TokenEntity.
 *
 */
public class EntityTokenizerFactory extends AbstractTokenizerFactory {
	
	@Inject
	public EntityTokenizerFactory(Injector injector) {
		super(injector);
	}
	
	/**
	 * Leaves the injector null, so the inherited getters construct tokenizers directly.
	 */
	public EntityTokenizerFactory() {
		
	}
	
	/**
	 * Get the Tokenizer the provided TokenEntity.
	 * 
	 * @param entity
	 * @return Corresponding Tokenizer.
	 */
	public Tokenizer getTokenizerFor(TokenEntity entity) {
		// Types are tested in this order, so an entity matching several gets the first match; null
		// or an unlisted type gets null.
		if(entity instanceof PiUserEntity) {
			return getPiTokenizer();
		} else if(entity instanceof OAuth1Entity) {
			return getOAuth1Tokenizer();
		} else if(entity instanceof UserEntity || entity instanceof SystemEntity) {
			return getApigeeTokenizer();
		}
		return null;
	}

}
