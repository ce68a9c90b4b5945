/*
 * Holds connection settings for a MongoDB target: host and port come from configuration under this
 * class's namespace, while the caller sets database and collection. Setters return this so calls
 * can be chained, and the namespace methods are overridden only to narrow their return type for
 * the same chaining.
 */
package com.melvivik.qa.common.ziggyfw.mongo.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.contexts.ConfigurationContext;

public class MongoContext extends ConfigurationContext {

    private String host;
    private String database;
    private int port;
    private String collection;

    @Inject
    public MongoContext(Configuration configuration) {
        super();

        // The namespace must be set before the reads below, because both look up their keys under
        // getConfigNamespace().
        setConfigNamespace(MongoContext.class);

        this.setHost(configuration.getString(getConfigNamespace(), "host", "127.0.0.1"));
        this.setPort(configuration.getInt(getConfigNamespace(), "port", 27017));

    }

    public String getCollection() {
        return this.collection;
    }

    public MongoContext setCollection(String pCollection) {
        this.collection = pCollection;
        return this;
    }

    public String getDatabase() {
        return this.database;
    }

    public MongoContext setDatabase(String pDatbase) {
        this.database = pDatbase;
        return this;
    }

    public String getHost() {
        return this.host;
    }

    public MongoContext setHost(String pHost) {
        this.host = pHost;
        return this;
    }

    public int getPort() {
        return port;
    }

    public MongoContext setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Returning MongoContext rather than the parent type lets a chain such as
     * setConfigNamespace(...).setHost(...) still compile.
     */
    @Override
    public MongoContext setConfigNamespace(String configNamespace) {
        super.setConfigNamespace(configNamespace);
        return this;
    }

    @Override
    public MongoContext insertConfigNamespace(String namespace) {
        super.insertConfigNamespace(namespace);
        return this;
    }

    @Override
    public MongoContext clearConfigNamespaces() {
        super.clearConfigNamespaces();
        return this;
    }

    @Override
    public MongoContext removeConfigNamespace(String configNamespace) {
        super.removeConfigNamespace(configNamespace);
        return this;
    }

}
