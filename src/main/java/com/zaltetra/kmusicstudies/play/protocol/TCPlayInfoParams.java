package com.zaltetra.kmusicstudies.play.protocol;

/** What a play info request asked for, as handed back to IPlayInfoRequestCallback. */
public class TCPlayInfoParams {
}
