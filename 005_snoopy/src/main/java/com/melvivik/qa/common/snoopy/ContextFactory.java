package com.melvivik.qa.common.snoopy;

/**
 * A Guice assisted-inject factory that creates {@link Context} instances at runtime,
 * accepting the returned object class supplied by the caller. Its implementation is generated
 * by {@code FactoryModuleBuilder.build(ContextFactory.class)} in {@link SnoopyModule}.
 */
public interface ContextFactory {

    /**
     * Assisted-inject factory method that creates a new {@link Context} configured with the
     * supplied class.
     *
     * @param returnedClass the class that will be used as the response object type
     * @return a newly constructed {@link Context} instance
     */
    Context newSnoopyContext(Class returnedClass);
}
