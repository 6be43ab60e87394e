package app.update;

import tasks.DelayedTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import util.AppUtils;

public final class NetworkReceiver extends BroadcastReceiver {

	public final Object theMainClass;	
	public final int identifier;

    public NetworkReceiver(int id, Object id_) {
		
		this.identifier = id;
        this.theMainClass = id_;

    }
	
    @Override
    public final void onReceive(final Context context, Intent intent) {
		switch (this.identifier) {
		case 0: {
			if (AppUtils.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
				final NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(AppUtils.decode(new byte[]{}, new byte[]{}));
				if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
					if(networkInfo.isAvailable()) {
						if(((ApkUpdater)this.theMainClass).status == 2) {
							new Thread(new DelayedTask(9, this)).start();
						}
					}
				}
			}break;
		}
		default: {
			((androidx.fragment.app.g)this.theMainClass).h();
			break;
		}
		}
    }

}
