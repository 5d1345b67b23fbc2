// Stand-in for the maker's SDK (obfuscated name): video conversion listener.
package f4;

public interface b_2 {
    void onProgress(int progress);

    void onSuccess(String outPutPath);

    /** Conversion failed. */
    void a(String errMsg);
}
