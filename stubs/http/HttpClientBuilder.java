// Stand-in for OkHttp's client builder; no job builds a client.
package http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientBuilder {
    public TimeUnit timeoutUnit;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;

    public HttpClientBuilder setTimeoutUnit(TimeUnit unit) {
        this.timeoutUnit = unit;
        return this;
    }

    public HttpClientBuilder setSslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        this.sslSocketFactory = factory;
        this.trustManager = trustManager;
        return this;
    }
}
