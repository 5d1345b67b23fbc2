// Stand-in for the obfuscated callback w6.a_2: the same as ResultCallback.
package w6;

public interface a_2<T> extends callback.ResultCallback<T> {
}
