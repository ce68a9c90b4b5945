package com.melvivik.qa.common.snoopy;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.ValidatableRestModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Guice {@link AbstractModule} that wires together everything needed to run {@link Snoopy}.
 *
 * <p>Unless an explicit list of modules is given, these sub-modules are installed:
 *
 * <ol>
 *   <li>{@link XmlConfigurationModule}</li>
 *   <li>{@link HttpModule}, with the given {@link HttpModule.CLIENT_CONFIG}</li>
 *   <li>{@link RestModule}</li>
 *   <li>{@link ValidatableRestModule}</li>
 * </ol>
 */
public class SnoopyModule extends AbstractModule {

    private List<AbstractModule> subModules = new ArrayList<AbstractModule>();

    /**
     * Empty constructor creating a {@code SnoopyModule} with the default
     * {@link HttpModule.CLIENT_CONFIG#TRUST_ALL_CONNECTIONS}
     * HTTP client configuration.
     */
    public SnoopyModule() {
        this((HttpModule.CLIENT_CONFIG) null);
    }

    /**
     * Constructor allowing the caller to specify the HTTP client behaviour (e.g. SSL validation
     * mode) via the {@link HttpModule.CLIENT_CONFIG} enum.
     *
     * @param clientConfig connection mode for the {@link HttpModule};
     *                     if {@code null} {@link HttpModule.CLIENT_CONFIG#TRUST_ALL_CONNECTIONS}
     *                     is used as the default
     */
    public SnoopyModule(HttpModule.CLIENT_CONFIG clientConfig) {
        if (clientConfig == null) {
            clientConfig = HttpModule.CLIENT_CONFIG.TRUST_ALL_CONNECTIONS;
        }
        subModules.add(new XmlConfigurationModule());
        subModules.add(new HttpModule(clientConfig));
        subModules.add(new RestModule());
        subModules.add(new ValidatableRestModule());
    }

    /**
     * Constructor accepting an explicit list of {@code AbstractModule} instances, replacing
     * the default module set entirely.
     *
     * @param subModulePlugins Guice modules to install in place of the default set
     */
    public SnoopyModule(List<AbstractModule> subModulePlugins) {
        this.subModules = subModulePlugins;
    }

    /**
     * Installs all sub-modules in {@link SnoopyModule#subModules}, then installs a
     * {@link FactoryModuleBuilder}-generated factory for the {@link ContextFactory} interface.
     */
    @Override
    protected void configure() {
        for (int i = 0; i < subModules.size(); i++) {
            this.install(subModules.get(i));
        }
        this.install(new FactoryModuleBuilder().build(ContextFactory.class));
    }

}
