package net.garvedex.radiotape;

import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

/** Looks up the app's own bindings from Java, which cannot call Kodein's reified helpers. */
public final class TestKodein {
    private TestKodein() {
    }

    public static <T> T instance(KodeinAware aware, Class<T> type) {
        return KodeinAwareKt.getDirect(aware).Instance(TypesKt.TT(type), null);
    }

    public static <T> T instance(KodeinAware aware, TypeReference<T> type, Object tag) {
        return KodeinAwareKt.getDirect(aware).Instance(TypesKt.TT(type), tag);
    }
}
