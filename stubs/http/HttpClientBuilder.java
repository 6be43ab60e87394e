// Stand-in for OkHttp's client builder; no job builds a client.
package http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientBuilder {
    public HttpClientBuilder setTimeoutUnit(TimeUnit unit) {
        return this;
    }

    public HttpClientBuilder setSslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        return this;
    }
}
