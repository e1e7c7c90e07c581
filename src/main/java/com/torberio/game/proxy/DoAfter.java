/*
 * A callback for an asynchronous result, carrying either one success value or a message with an
 * exception.
 */
package com.torberio.game.proxy;

public interface DoAfter<T> {
    void afterSuccess(T value);

    void afterFailed(String msg, Exception e);
}
