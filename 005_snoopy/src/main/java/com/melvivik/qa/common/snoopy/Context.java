package com.melvivik.qa.common.snoopy;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;

/**
 * Snoopy-specific HTTP request context extending {@link ValidatableRestContext}. It registers the
 * {@link Context} config namespace so that Snoopy-specific properties are recognized.
 *
 * @param <R> the request {@link Validatable} type
 * @param <T> the response {@link Validatable} type whose populated instance will be returned from a REST request
 */
public class Context<R extends Validatable, T extends Validatable> extends ValidatableRestContext<R, T> {

    /**
     * Constructor used by the {@link ContextFactory} when building contexts at runtime.
     *
     * @param returnedObjectClass the {@link Class} of the {@link Validatable} object that will be returned from any request that uses this request {@code Context}
     */
    @Inject
    public Context(@Assisted Class returnedObjectClass) {
        super(returnedObjectClass);
        this.addConfigNamespace(Context.class);
    }

    /**
     * Copy constructor that creates a new {@code Context} from {@code template}.
     *
     * @param template the source context being copied
     * @param copyReturnedObj passed on to the {@link ValidatableRestContext} copy constructor to choose
     *                        whether the returned object's properties are copied as well
     * @throws Exception if the new {@link Context} object cannot be constructed
     */
    public Context(Context<R, T> template, boolean copyReturnedObj) throws Exception {
        super(template, copyReturnedObj);
    }
}
