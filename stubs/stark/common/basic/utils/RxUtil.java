// Stand-in for the maker's SDK utility: background work with a main-thread result.
package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {
    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter);

        void accept(T t);
    }

    /** doBackground runs on the io scheduler, each emitted item reaches accept on the main thread. */
    public static <T> Disposable create(Callback<T> cb) {
        return Observable.<T>create(cb::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::accept, Throwable::printStackTrace);
    }
}
