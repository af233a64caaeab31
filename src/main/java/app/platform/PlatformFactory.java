package app.platform;

import compat.throwable.CompatThrowableSuppressor;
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

    @Override
    public final RandomBase createDelegate() {
        return BitmapViewHolder.sdkVersion != null && BitmapViewHolder.sdkVersion < 34 ?
                new PlatformRandom() :
                new EvtaVia(0);
    }
}
