package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

/**
 * A Tokenizer can be used to apply an appropriate token for a "context" with an entity.
 * Note: Tokenizers should be able to re-use TokenEntities if they have not yet expired.
 * Note: All Tokenizers are expected to have a concept of a "global" TokenEntity (to work when no entity is provided).
 * @param <Context>
 */
public interface Tokenizer<Context> {

    /**
     * Apply the appropriate token, using the global tokenizer entity to the given Context. 
     * Use the concept of a "global" tokenizer entity. If no global entity has been set, does nothing.
     * @param context
     * @throws Exception 
     * @modifies  
     *  - context to add the token
     *  - TokenizerEntity if the context did not provide sufficient token information
     */
    public void apply(Context context) throws Exception;
    
    /**
     * Apply the appropriate token, using the given TokenEntity (creating it, if needed) to the given Context. 
     * @param context
     * @param entity
     * @throws Exception 
     * @modifies  
     *  - context to add the token
     *  - TokenizerEntity if the context did not provide sufficient token information
     */
    public void apply(Context context, TokenEntity entity) throws Exception;
}
