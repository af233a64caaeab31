/*
 * Supplies a random-source delegate to CompatThrowableSuppressor and picks the delegate by SDK
 * version.
 */
package app.platform;

import compat.throwable.CompatThrowableSuppressor;
import compat.throwable.SdkVersion;
import randomsource.PlatformRandom;
import randomsource.RandomBase;
import evtavia.EvtaVia;

public final class PlatformFactory extends CompatThrowableSuppressor {

    public PlatformFactory() {
        super(0);
    }

    public PlatformFactory(int variant) {
        super(0);
    }

    /**
     * Gives PlatformRandom only when the version is known and below 34. A null version, or 34 and
     * above, gives EvtaVia(0).
     */
    @Override
    public final RandomBase createDelegate() {
        return SdkVersion.version != null && SdkVersion.version < 34 ?
                new PlatformRandom() :
                new EvtaVia(0);
    }
}
