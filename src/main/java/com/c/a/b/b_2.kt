@file:JvmName("b_2")

package com.c.a.b

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

/**
 * Extension form of RxView.clicks, so it can be called directly on any View.
 */
fun View.a(): Observable<Unit> = clicks()
