// Stand-in for OkHttp's client, made from its builder.
package http;

public class HttpClient {
    public HttpClient(HttpClientBuilder builder) {
    }
}
