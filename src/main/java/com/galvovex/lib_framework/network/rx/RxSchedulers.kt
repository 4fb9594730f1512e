/*
 * Provides one shared transformer that subscribes and unsubscribes on the IO scheduler and
 * delivers items on the Android main thread.
 */
package com.galvovex.lib_framework.network.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object RxSchedulers {

    object IoMainTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnSubscribe(object : Consumer<Disposable> {
                        override fun accept(t: Disposable) {
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }

    /**
     * The single Any-typed instance is cast to whatever T the caller needs. The cast holds because
     * the transformer only switches threads and never touches item values, so no new object is
     * built per call.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> ioMainTransformer(): ObservableTransformer<T, T> = IoMainTransformer as ObservableTransformer<T, T>
}
