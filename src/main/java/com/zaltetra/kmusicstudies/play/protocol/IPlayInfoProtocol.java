package com.zaltetra.kmusicstudies.play.protocol;

/** The answer to a play info request (where a video can be played from), as handed to IPlayInfoRequestCallback. */
public interface IPlayInfoProtocol {
}
