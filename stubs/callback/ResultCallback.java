// Stand-in for the SDK's result callback: answers success, a message and the data.
package callback;

public interface ResultCallback<T> {
    void onResult(boolean success, String msg, T data);
}
