/*
 * Abstract ContentProvider base that keeps a per-thread transaction-active flag.
 */
package com.ixlerel.dev637521.app829060;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<>();

}
