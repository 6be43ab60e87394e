// Stand-in for a library result-listener type.
package callback;

public interface ListenerHolder {
}
