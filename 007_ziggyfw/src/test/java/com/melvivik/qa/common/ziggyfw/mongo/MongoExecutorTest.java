/*
 * Starts an in-memory Mongo server on a port the OS picks, and records each command it receives as
 * "database.command". It passes that port to the injected MongoContext through a system property,
 * then runs an empty MongoExecutor with database qa and collection orders. The test passes once
 * the client's background monitor has sent admin.ismaster, which shows the context reached the
 * configured server.
 */
package com.melvivik.qa.common.ziggyfw.mongo;

import static org.testng.Assert.assertTrue;

import com.google.inject.Guice;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.mongo.contexts.MongoContext;
import com.melvivik.qa.common.ziggyfw.mongo.executors.MongoExecutor;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;

import io.netty.channel.Channel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.testng.annotations.Test;

public class MongoExecutorTest {

    /**
     * System property that carries the port; it is set before the injector builds the context and
     * is cleared in finally so later tests do not inherit it.
     */
    private static final String PORT = "com.melvivik.qa.common.ziggyfw.mongo.contexts.MongoContext.port";

    @Test
    public void connectsToADatabaseAndCollectionOnTheServer() throws Exception {
        // CopyOnWriteArrayList because server I/O threads append while the test thread reads and
        // prints the list.
        List<String> commands = new CopyOnWriteArrayList<>();
        MongoServer server = new MongoServer(new MemoryBackend() {
            @Override
            public Document handleCommand(Channel channel, String database, String command, Document query) {
                commands.add(database + "." + command);
                return super.handleCommand(channel, database, command, query);
            }
        });
        // Port 0 asks the OS for a free port, which is read back on the next line.
        server.bind("127.0.0.1", 0);
        System.setProperty(PORT, "" + server.getLocalAddress().getPort());
        try {
            MongoContext context = Guice.createInjector(new XmlConfigurationModule()).getInstance(MongoContext.class);
            context.setDatabase("qa").setCollection("orders");

            new MongoExecutor<MongoContext>() { }.execute(context);

            // getDB and getCollection send nothing; the client's monitor connects in the background.
            for (int i = 0; i < 100 && commands.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(commands.contains("admin.ismaster"), "Commands seen: " + commands);
        } finally {
            System.clearProperty(PORT);
            // shutdownNow runs in finally so the server is stopped even when the assertion fails.
            server.shutdownNow();
        }
    }
}
