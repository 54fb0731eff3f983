package app.keydetail;

// Consumes whatever scroll and fling is left over.
public final class ClockAdapter implements d3.a_2
{
    /**
     * Returns n3 whole and ignores n and n2.
     */
    @Override
    public final long t(final long n, final int n2, final long n3) {
        return n3;
    }
    
    @Override
    public final Object d0(final long n, final long n2, final kb.c_2 continuation) {
        return new f4.p_2(n2);
    }
}
