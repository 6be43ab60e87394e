// Stand-in for the image-loading library's loading listener.
package listeners;

public interface LoadingListener {
}
