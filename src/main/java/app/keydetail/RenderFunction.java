package app.keydetail;

import qrimage.CertifierLookup;

import java.util.List;

import kotlin.Unit;

/**
 * Replays CertifierLookup.renderItems with the captured arguments, and the last argument is always
 * built from the fixed value 1. o2 must be an Integer, and a null o2 throws NullPointerException.
 */
public final class RenderFunction implements kotlin.jvm.functions.Function2 {
    public final List $items;
    public final int $index;
    public final boolean $enabled;
    public final boolean $loading;
    public final String $selectedKey;
    public final kotlin.jvm.functions.Function0 $onItemClick;
    public final hb.h_2 content;
    public final kotlin.jvm.functions.Function0 $onLoadMore;

    public RenderFunction(final List $items, final int $index, final boolean $enabled, final boolean $loading, final String $selectedKey, final kotlin.jvm.functions.Function0 $onItemClick, final hb.h_2 content, final kotlin.jvm.functions.Function0 $onLoadMore, final int $changed) {
        this.$items = $items;
        this.$index = $index;
        this.$enabled = $enabled;
        this.$loading = $loading;
        this.$selectedKey = $selectedKey;
        this.$onItemClick = $onItemClick;
        this.content = content;
        this.$onLoadMore = $onLoadMore;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        CertifierLookup.renderItems(this.$items, this.$index, this.$enabled, this.$loading, this.$selectedKey, this.$onItemClick, this.content, this.$onLoadMore, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0x1));
        return Unit.INSTANCE;
    }
}
