/*
 * Orders InetAddress values so IPv4 addresses come before all others by ranking each as 0 or 1;
 * two equal ranks compare as 0.
 */
package app.pairing2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

public final class Ipv4FirstComparator implements Comparator {

    @Override
    public final int compare (Object value , Object value2 ) {
      int first = ((InetAddress )value  instanceof Inet4Address ) ?0 :1 ;
      int second = ((InetAddress )value2  instanceof Inet4Address ) ?0 :1 ;
      return Integer .compare (first ,second );
    }
}
