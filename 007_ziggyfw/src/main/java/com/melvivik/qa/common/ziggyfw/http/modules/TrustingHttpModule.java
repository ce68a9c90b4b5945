/*
 * Builds an Apache HttpClient whose TLS setup accepts any server certificate chain and skips the
 * host name check.
 */
package com.melvivik.qa.common.ziggyfw.http.modules;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;

/**
 * Builds an HTTP client that trusts every certificate and host name.
 */
public class TrustingHttpModule {

   public static HttpClient getTrustingHttpClient() {
      try {
         return HttpClients.custom()
               .setSSLContext(SSLContextBuilder.create().loadTrustMaterial(TrustAllStrategy.INSTANCE).build())
               .setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE)
               .build();
      } catch (Exception e) {
         // SSL context construction throws checked exceptions; wrapping them as
         // IllegalStateException lets callers use this without a try block.
         throw new IllegalStateException("Could not build a trusting HTTP client", e);
      }
   }
}
