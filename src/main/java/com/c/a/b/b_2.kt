@file:JvmName("b_2")

package com.c.a.b

import android.view.View
import app.codec.n

/**
 * Extension form of c_2, so it can be called directly on any View.
 */
fun View.a(): n<Unit> = c_2(this)
