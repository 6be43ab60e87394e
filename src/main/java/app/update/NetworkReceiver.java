/*
 * A broadcast receiver whose behavior depends on kind: kind 0 reacts to a decoded action for an
 * ApkUpdater target, and any other kind calls h() on a fragment target.
 */
package app.update;

import tasks.DelayedTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import util.AppUtils;

public final class NetworkReceiver extends BroadcastReceiver {

	public final Object target;	
	public final int kind;

    public NetworkReceiver(int kind, Object target) {
		
		this.kind = kind;
        this.target = target;

    }
	
    @Override
    public final void onReceive(final Context context, Intent intent) {
		switch (this.kind) {
		case 0: {
			if (AppUtils.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
				final NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(AppUtils.decode(new byte[]{}, new byte[]{}));
				// Only a network that is connected and available, while the updater's status is 2,
				// starts DelayedTask 9 on a new thread, with this receiver passed in.
				if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
					if(networkInfo.isAvailable()) {
						if(((ApkUpdater)this.target).status == 2) {
							new Thread(new DelayedTask(9, this)).start();
						}
					}
				}
			}break;
		}
		default: {
			((androidx.fragment.app.g)this.target).h();
			break;
		}
		}
    }

}
