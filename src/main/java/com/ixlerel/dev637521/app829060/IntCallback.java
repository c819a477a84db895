/*
 * Single-method callback that receives one int value.
 */
package com.ixlerel.dev637521.app829060;

public interface IntCallback {
    void accept(int value);
}
