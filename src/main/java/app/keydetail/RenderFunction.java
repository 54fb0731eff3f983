/*
 * Captures the arguments of one CertifierLookup.renderItems call and replays them when invoked
 * with an a2.p_2 and an Integer. Those arguments are the item list, an index, the enabled and
 * loading flags, the selected key, the item-click callback, the content and the load-more
 * callback.
 */
package app.keydetail;

import certifier.CertifierLookup;

import java.util.List;

import kotlin.Unit;

public final class RenderFunction implements hb.e_2 {
    public final List $items;
    public final int $index;
    public final boolean $enabled;
    public final boolean $loading;
    public final String $selectedKey;
    public final hb.a_2 $onItemClick;
    public final hb.h_2 content;
    public final hb.a_2 $onLoadMore;

    public RenderFunction(final List $items, final int $index, final boolean $enabled, final boolean $loading, final String $selectedKey, final hb.a_2 $onItemClick, final hb.h_2 content, final hb.a_2 $onLoadMore, final int $changed) {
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
        final a2.p_2 composer = (a2.p_2) o;
        ((Integer) o2).getClass();
        // $changed from the constructor is not stored, so the call passes a0(0x1); the second
        // argument only has to be an Integer.
        CertifierLookup.renderItems(this.$items, this.$index, this.$enabled, this.$loading, this.$selectedKey, this.$onItemClick, this.content, this.$onLoadMore, composer, a2.d_2.a0(0x1));
        return Unit.INSTANCE;
    }
}
