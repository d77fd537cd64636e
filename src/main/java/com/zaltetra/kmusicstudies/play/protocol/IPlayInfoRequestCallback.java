/*
 * Receives the result of a play-info request: a protocol with its parameters, or an error code and
 * message.
 */
package com.zaltetra.kmusicstudies.play.protocol;

public interface IPlayInfoRequestCallback {
    void onSuccess(final IPlayInfoProtocol protocol, TCPlayInfoParams playInfoParams);
    void onError(int errorCode, String message);
}
