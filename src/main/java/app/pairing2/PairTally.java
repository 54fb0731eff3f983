/*
 * A value object of five final int counts, with field-by-field equality, a hash consistent with it
 * and a readable toString.
 */
package app.pairing2;


public final class PairTally {
    public final  int sent ;
    public final  int received ;
    public final  int skipped ;
    public final  int failed ;
    public final  int unanswered ;

    public  PairTally (int sent ,int received ,int skipped ,int failed ,int unanswered ) {
        this . sent  = sent ;
        this . received  = received ;
        this . skipped  = skipped ;
        this . failed  = failed ;
        this . unanswered  = unanswered ;
    }

    /**
     * Returns true only when other is a PairTally whose five counts all match; null and other
     * types give false.
     */
    public final boolean equals (Object other ) {
        if (this  == other ) {
            return true ;
        }
        if (! (other  instanceof PairTally )) {
            return false ;
        }
        PairTally otherCounts = (PairTally )other ;
        if (sent  != otherCounts .sent ) {
            return false ;
        }
        if (received  != otherCounts .received ) {
            return false ;
        }
        if (skipped  != otherCounts .skipped ) {
            return false ;
        }
        if (failed  != otherCounts .failed ) {
            return false ;
        }
        if (unanswered  != otherCounts .unanswered ) {
            return false ;
        }
        return true ;
    }

    public final int hashCode () {
        // Integer.hashCode returns the value itself, so sent = 2 starts the hash at 62 before
        // The middle fields are mixed in as (result + hash) * 31.
        int result = Integer .hashCode (sent ) * 31 ;
        result = (result + Integer .hashCode (received ))* 31 ;
        result = (result + Integer .hashCode (skipped ))* 31 ;
        result = (result + Integer .hashCode (failed ))* 31 ;
        // Worked through with every count at 1: 31, then 992, 30783, 954304 and finally 954305.
        // Large counts overflow and wrap silently, which still gives equal tallies equal hashes.
        result = result + Integer .hashCode (unanswered );
        return result ;
    }

    public final  String toString () {
        // Lists all five counts in declaration order, for example PairTally(sent=1, received=2,
        // skipped=0, failed=0, unanswered=3).
        StringBuilder builder = new StringBuilder ("PairTally(sent=" ).append (sent ).append (", received=" ).append (received ).append (", skipped=" );
        builder .append (skipped );
        builder .append (", failed=" );
        builder .append (failed );
        builder .append (", unanswered=" );
        return builder .append (unanswered ).append (")" ).toString ();
    }
}
