/* Stand-in server endpoints for the web pages' and routes' endpoints. Part of StubServer. */
package com.pingan.smt.stub;

final class HybridRoutes {

    private HybridRoutes() {
    }

    static void register(StubServer server) {
    }
}
