// Stand-in for RxHttp's CacheMode (rxhttp.wrapper.cahce, not served).
package k.f.b;

public enum b {
    ONLY_NETWORK, REQUEST_NETWORK_FAILED_READ_CACHE
}
