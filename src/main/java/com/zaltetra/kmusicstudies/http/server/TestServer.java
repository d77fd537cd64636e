package com.zaltetra.kmusicstudies.http.server;

/**
 * The server of debug builds (AppConfig.isDebug()). It shares ReleaseServer's URL setting, so
 * TestServer.url is ReleaseServer.url and both point at the configured server.
 */
public class TestServer extends ReleaseServer {
}
