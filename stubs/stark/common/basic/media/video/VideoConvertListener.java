// Stand-in for the maker's SDK: video conversion listener.
package stark.common.basic.media.video;

public interface VideoConvertListener {
    void onProgress(int progress);

    void onSuccess(String outPutPath);

    /** Conversion failed. */
    void onFail(String errMsg);
}
