/*
 * Handles a dialog button for the report file at holder.reportPath: mode 0 shares the file's text
 * through an intent, and any other mode just discards it. In both cases the file is deleted after
 * the button is handled.
 */
package app.update;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import util.AppUtils;

public final class FileShareListener implements DialogInterface.OnClickListener {

    public final ApkUpdater holder;
	public final int mode;

    public FileShareListener(ApkUpdater holder, int mode) {
		
		this.mode = mode;
        this.holder = holder;

    }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkUpdater holder = this.holder;
        int mode = this.mode;
        switch (mode) {
            case 0:
                {
                    // Sends the file's text through a share intent, then deletes the file
                    Intent intent = new Intent(AppUtils.decode(new byte[]{},
                            new byte[]{}));
                    String extraName = AppUtils.decode(new byte[]{}, new byte[]{});
                    String text = "";
                    // Copies the file in 1024-byte chunks; if reading fails, the extra holds an
                    // empty string and the share still starts.
                    try {
                        FileInputStream input = new FileInputStream(holder.reportPath);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        input.close();
                        // The bytes are turned into text with the platform's default charset.
                        text = output.toString();
                    } catch (Exception e) {}
                    intent.putExtra(extraName, text);
                    intent.setType(AppUtils.decode(new byte[]{},
                            new byte[]{}));
                    holder.activity.startActivity(intent);
                    // Deleting right after startActivity is possible because the text was already
                    // copied into the intent.
                    new File(holder.reportPath).delete();
                    return;
                }
            default:
                {
                    new File(holder.reportPath).delete();
                    return;
                }
        }
    }

}
