package app.ui;

import callback.ListenerHolder;

public interface ResultListener extends ListenerHolder {
}
