// Stand-in for a library result-listener callback.
package app.ui;

import callback.ListenerHolder;

public interface ResultListener extends ListenerHolder {
}
