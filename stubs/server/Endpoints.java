package server;

/** A group of endpoints of one area; StubServer.groups() lists them all. */
interface Endpoints {
    void register(StubServer s);
}
