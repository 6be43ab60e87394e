// Stand-in for OkHttp's client, made from its builder.
package http;

public class HttpClient {
    public final HttpClientBuilder builder;

    public HttpClient(HttpClientBuilder builder) {
        this.builder = builder;
    }
}
