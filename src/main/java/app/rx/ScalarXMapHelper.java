/*
 * Lets an operator short-circuit when its source is a Callable. The value is pulled synchronously
 * and mapped to an inner Completable, Maybe or Single source. That source is then subscribed
 * straight to the downstream observer. Each method returns true when it has handled the
 * subscription, including completing on a null value or delivering an error. It returns false when
 * the source is not a Callable, and the caller then subscribes the normal way.
 */
package app.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.util.concurrent.Callable;

public final class ScalarXMapHelper {


    public static <T> boolean tryCompletable(Object valueSource, Function<? super T, ? extends CompletableSource> mapper, CompletableObserver cs) {
        if (valueSource instanceof Callable) {
            CompletableSource m;

            Callable<T> supplier = (Callable<T>)valueSource;

            try {
                T t = supplier.call();

                // A null value is treated as empty: the observer completes and the mapper is never
                // called.
                if (t == null) {
                    EmptyDisposable.complete(cs);
                    return true;
                }

                m = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");

            } catch (Throwable ex) {
                // Fatal errors are rethrown here; any other failure from call() or the mapper goes
                // to the observer through onError, after an empty disposable is set.
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, cs);
                return true;
            }

            if (m == null) {
                EmptyDisposable.complete(cs);
            } else {
                m.subscribe(cs);
            }

            return true;
        }
        // Nothing was subscribed and the observer was not touched.
        return false;
    }

    public static <T, R> boolean tryMaybe(Object valueSource, Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        if (valueSource instanceof Callable) {
            Callable<T> supplier = (Callable<T>) valueSource;
            MaybeSource<? extends R> ms;

            try {
                T t = supplier.call();

                if (t == null) {
                    EmptyDisposable.complete(observer);
                    return true;
                }

                ms = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null MaybeSource");

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (ms == null) {
                EmptyDisposable.complete(observer);
            } else {
                // MaybeToObservable adapts the Observer, so a success value is emitted as one item
                // followed by completion.
                ms.subscribe(MaybeToObservable.create(observer));
            }

            return true;
        }
        return false;
    }

    public static <T, R> boolean trySingle(Object valueSource, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        if (valueSource instanceof Callable) {
            SingleSource<? extends R> s;

            Callable<T> supplier = (Callable<T>) valueSource;
            try {
                T t = supplier.call();

                if (t == null) {
                    EmptyDisposable.complete(observer);
                    return true;
                }

                s = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }


            if (s == null) {
                EmptyDisposable.complete(observer);
            } else {
                // SingleToObservable adapts the Observer, so the single success value arrives as
                // one onNext and then onComplete.
                s.subscribe(SingleToObservable.create(observer));
            }

            return true;
        }
        return false;
    }
}
