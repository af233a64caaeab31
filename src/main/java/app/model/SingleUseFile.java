/*
 * Hands out the inherited file once: the first takeFile call returns it, and later calls return
 * null.
 */
package app.model;

import java.io.File;

public final class SingleUseFile extends AspectRatio {
	public boolean consumed;

	@Override
    public final File takeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }

	public SingleUseFile(File file) {
		super(file);
	}
}
